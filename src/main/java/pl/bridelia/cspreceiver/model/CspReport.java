/*
 * Holds the inner object of a browser CSP violation report. @JsonProperty maps the hyphenated JSON
 * keys onto camelCase fields. Lombok's @Data generates the accessors and the toString that the
 * controller's log line prints.
 */
package pl.bridelia.cspreceiver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class CspReport implements Serializable {

  /*  Example:
   *   {
   *          "csp-report":
   *          {
   *              "document-uri":"http://127.0.0.1:5500/app/",
   *              "referrer":"",
   *              "violated-directive":"connect-src",
   *              "effective-directive":"connect-src",
   *              "original-policy": "script-src 'self' 'sha256-2Ltd+AkoZHHbk5PsH3AKDszu8VeoBNdCm2dkcT7XtkE='; object-src 'none'; base-uri 'self'; report-uri /api/csp; report-to reporting-endpoint",
   *              "disposition":"enforce",
   *              "blocked-uri":"http://127.0.0.1:8080",
   *              "line-number":42,
   *              "column-number":9,
   *              "source-file":"http://127.0.0.1:5500/app/",
   *              "status-code":0,
   *              "script-sample":""
   *          }
   *   }
   */
  @JsonProperty("blocked-uri")
  private String blockedUri;

  /**
   * This field needs no annotation because the JSON key already matches its name, as does
   * referrer.
   */
  private String disposition;

  @JsonProperty("document-uri")
  private String documentUri;

  @JsonProperty("effective-directive")
  private String effectiveDirective;

  @JsonProperty("original-policy")
  private String originalPolicy;

  private String referrer;

  @JsonProperty("script-sample")
  private String scriptSample;

  /**
   * This field is a String, while the example sends a number such as 0. Jackson's default coercion
   * reads the number into the String.
   */
  @JsonProperty("status-code")
  private String statusCode;

  @JsonProperty("violated-directive")
  private String violatedDirective;


}
