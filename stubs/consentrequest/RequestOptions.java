// Stand-in for the consent SDK's request parameters (named consentrequest.RequestOptions).
package consentrequest;

public final class RequestOptions {
    public final boolean underAgeTag;

    public RequestOptions(RequestOptionsBuilder builder) {
        this.underAgeTag = builder.underAgeTag;
    }
}
