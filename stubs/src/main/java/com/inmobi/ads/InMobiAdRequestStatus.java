package com.inmobi.ads;

/** Stand-in for InMobi's request status (the SDK is not served here): why a load failed. */
public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_ERROR,
        INVALID_PLACEMENT
    }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    static InMobiAdRequestStatus invalidPlacement(long placementId) {
        return new InMobiAdRequestStatus(StatusCode.INVALID_PLACEMENT, "invalid placement id " + placementId);
    }
}
