/*
 * Matches the top-level "csp-report" key of the posted body, so its nested object binds to
 * CspReport.
 */
package pl.bridelia.cspreceiver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class Request implements Serializable {

  @JsonProperty("csp-report")
  private CspReport cspReport;

}
