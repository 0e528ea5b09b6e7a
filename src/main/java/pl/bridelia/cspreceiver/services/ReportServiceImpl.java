/*
 * Serializes each incoming Request to JSON with the constructor-injected Gson, appends that text
 * to report.json in the working directory, logs the request, and returns the same JSON string. A
 * write failure surfaces as an unchecked exception rather than a returned value, and the log line
 * is only written after a successful append.
 */
package pl.bridelia.cspreceiver.services;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import pl.bridelia.cspreceiver.model.Request;

/**
 * Service that saves report in a file.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class ReportServiceImpl implements ReportService {

    private final Gson gson;

    @Override
    public String saveReport(final Request request) {
        String json = gson.toJson(request);
        try {
            // CREATE with APPEND makes the file on first use and then adds each report after the
            // previous one instead of overwriting it.
            Files.writeString(Path.of("report.json"), json, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            log.info("processing  request: {}", request);
        } catch (IOException e) {
            // A failure is rethrown, so the report isn't answered as saved.
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }
        return json;
    }
}
