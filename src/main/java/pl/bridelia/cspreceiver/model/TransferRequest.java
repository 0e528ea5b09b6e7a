package pl.bridelia.cspreceiver.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * A transfer sent to /bank. Only the amount is read; Jackson drops the other keys.
 */
@Data
public class TransferRequest implements Serializable {

  private BigDecimal amount;

}
