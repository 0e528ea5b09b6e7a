/*
 * Receives CSP violation reports posted by browsers and logs each one. It hands the report to the
 * report service and then replies with a custom header and a fixed text body.
 */
package pl.bridelia.cspreceiver.controllers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import pl.bridelia.cspreceiver.model.Request;
import pl.bridelia.cspreceiver.services.ReportService;

@RestController
public class ReportController {
  private static final Logger log = LoggerFactory.getLogger(ReportController.class);

  private final ReportService reportService;

  /**
   * No path is given, so this handler serves POST requests to the application root.
   */
  @PostMapping
  ResponseEntity<?> report(@RequestBody Request request) {

    log.info("receive request: {}", request);

    // Exceptions from the service are not caught here, so they propagate and no success response
    // is sent.
    reportService.saveReport(request);

    return ResponseEntity.ok().header("GiganciProgramonia", "Hello").body("Zablokowano atak na Twoją stronę");
  }

  public ReportController(final ReportService reportService) {
    this.reportService = reportService;
  }
}
