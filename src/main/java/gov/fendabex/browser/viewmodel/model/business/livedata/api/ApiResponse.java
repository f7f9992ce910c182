/*
 * Wraps the outcome of an HTTP call as a status code with either a body or an error message; a
 * thrown error is recorded as code 500.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.api;

import android.support.annotation.Nullable;

import gov.fendabex.browser.network.httpclient.HttpResponse;

public class ApiResponse<T> {

    public final int code;

    @Nullable
    public final T body;

    @Nullable
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(HttpResponse response) {
        code = response.getStatusCode();
        if (isSuccessful()) {
            // Unchecked cast: the body is taken as T without conversion, so a type mismatch
            // surfaces only where the body is used.
            body = (T) response.getBody();
            errorMessage = null;
        } else {
            String message = null;
            // For a failed status, the message comes from the response's error if there is one;
            // otherwise it stays null.
            if (response.getError() != null) {
                message = response.getError().getMessage();
            }
            errorMessage = message;
            body = null;
        }
    }

    public boolean isSuccessful() {
        // Any 2xx code counts: 200 and 299 succeed, 300 does not.
        return code >= 200 && code < 300;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }
}
