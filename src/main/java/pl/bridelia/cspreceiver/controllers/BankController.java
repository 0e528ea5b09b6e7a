/*
 * Accepts transfer requests at POST /bank and serializes each one with the shared Gson. It appends
 * the result to transfer.json in the working directory and answers with the request's amount and a
 * success flag. GET /hello returns a fixed greeting.
 */
package pl.bridelia.cspreceiver.controllers;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import pl.bridelia.cspreceiver.model.TransferRequest;
import pl.bridelia.cspreceiver.model.TransferResponse;

@RestController
public class BankController {
  private static final Logger log = LoggerFactory.getLogger(BankController.class);

  @PostMapping(path = "/bank")
  ResponseEntity<TransferResponse> receiveTransfer(@RequestBody TransferRequest transfer) {
    String json = gson.toJson(transfer);
    try {
      // CREATE with APPEND creates the file on the first request and adds to it afterwards. No
      // separator is written, so records follow one another directly.
      Files.writeString(Path.of("transfer.json"), json, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      log.info("processing  request: {}", transfer);
    } catch (IOException e) {
      e.printStackTrace();
      // A failed write returns HTTP 500 with success false. The request is logged only after the
      // write succeeds.
      return ResponseEntity.internalServerError().body(new TransferResponse(transfer.getAmount(), false));
    }
    return ResponseEntity.ok(new TransferResponse(transfer.getAmount(), true));
  }

  @GetMapping("/hello")
  String hello() {
    return "hello giganci";
  }

  private final Gson gson;

  /**
   * Receives the pretty-printing Gson bean defined in the application class.
   */
  public BankController(final Gson gson) {this.gson = gson;}
}
