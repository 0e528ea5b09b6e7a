package pl.bridelia.cspreceiver.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The reply to a transfer: its amount and whether it was accepted.
 */
@Data
@AllArgsConstructor
public class TransferResponse implements Serializable {

  private BigDecimal amount;

  private boolean success;

}
