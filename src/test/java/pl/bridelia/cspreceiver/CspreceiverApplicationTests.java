/*
 * Drives the whole application through MockMvc and checks each endpoint's reply and, for the two
 * POST endpoints, the file it writes into the working directory. CSP violation reports posted to
 * the root path are stored in report.json and answered with fixed text and a custom header.
 * Transfers posted to /bank are stored in transfer.json and echoed back as accepted. Further tests
 * cover the /hello greeting and the CORS preflight rules for /bank.
 */
package pl.bridelia.cspreceiver;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class CspreceiverApplicationTests {

  /**
   * Keys are hyphenated, as browsers send them, and status-code is a number, so the file
   * assertions below can show the renaming to camelCase and the conversion to a string.
   */
  private static final String REPORT = "{\"csp-report\": {"
      + "\"document-uri\": \"http://127.0.0.1:5500/app/\", \"referrer\": \"\","
      + " \"violated-directive\": \"connect-src\", \"effective-directive\": \"connect-src\","
      + " \"original-policy\": \"script-src 'self'; object-src 'none'\", \"disposition\": \"enforce\","
      + " \"blocked-uri\": \"http://127.0.0.1:8080\", \"line-number\": 42, \"column-number\": 9,"
      + " \"source-file\": \"http://127.0.0.1:5500/app/\", \"status-code\": 0, \"script-sample\": \"\"}}";

  @Autowired
  private MockMvc mvc;

  @Test
  void cspReportIsSavedAndAnswered() throws Exception {
    Path file = Path.of("report.json");
    // Deleting the file first keeps a copy left by an earlier run from satisfying the assertion
    // below.
    Files.deleteIfExists(file);

    mvc.perform(post("/").contentType("application/csp-report").content(REPORT))
        .andExpect(status().isOk())
        .andExpect(header().string("GiganciProgramonia", "Hello"))
        .andExpect(content().string("Zablokowano atak na Twoją stronę"));

    // "statusCode" must be saved as the string "0" even though the request carried the number 0.
    assertThat(Files.readString(file))
        .contains("\"cspReport\": {", "\"blockedUri\": \"http://127.0.0.1:8080\"", "\"statusCode\": \"0\"");
  }

  @Test
  void cspReportIsAlsoTakenAsJson() throws Exception {
    Files.deleteIfExists(Path.of("report.json"));

    // The same report under a plain JSON content type must reach the same handler and file.
    mvc.perform(post("/").contentType(MediaType.APPLICATION_JSON).content(REPORT))
        .andExpect(status().isOk());

    assertThat(Files.readString(Path.of("report.json"))).contains("\"violatedDirective\": \"connect-src\"");
  }

  @Test
  void transferIsSavedAndConfirmed() throws Exception {
    Path file = Path.of("transfer.json");
    Files.deleteIfExists(file);

    // The extra "to" key checks that unknown fields are accepted and then dropped.
    mvc.perform(post("/bank").contentType(MediaType.APPLICATION_JSON).content("{\"amount\": 150.50, \"to\": \"x\"}"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.amount").value(150.50))
        .andExpect(jsonPath("$.success").value(true));

    // Exact match: the amount keeps its scale (150.50, not 150.5), "to" is gone, and the output is
    // indented with two spaces and "\n" line breaks.
    assertThat(Files.readString(file)).isEqualTo("{\n  \"amount\": 150.50\n}");
  }

  @Test
  void helloAnswers() throws Exception {
    mvc.perform(get("/hello")).andExpect(content().string("hello giganci"));
  }

  @Test
  void corsAllowsPostFromTheOneOriginOnly() throws Exception {
    // An arbitrary requested header, X-Anything, must not make the preflight fail for the allowed
    // origin.
    mvc.perform(options("/bank").header("Origin", "http://127.0.0.1:5500")
            .header("Access-Control-Request-Method", "POST")
            .header("Access-Control-Request-Headers", "X-Anything"))
        .andExpect(status().isOk())
        .andExpect(header().string("Access-Control-Allow-Origin", "http://127.0.0.1:5500"));

    // Any other origin is refused with 403.
    mvc.perform(options("/bank").header("Origin", "http://evil.example")
            .header("Access-Control-Request-Method", "POST"))
        .andExpect(status().isForbidden());
  }
}
