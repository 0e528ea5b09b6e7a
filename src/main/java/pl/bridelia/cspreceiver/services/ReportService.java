/*
 * Declares the contract for storing a Request and returning the stored text.
 */
package pl.bridelia.cspreceiver.services;

import pl.bridelia.cspreceiver.model.Request;

public interface ReportService {
    String saveReport(Request request);
}
