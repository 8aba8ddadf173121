// Stand-in for the consent SDK's request-parameters builder (named consentrequest.RequestOptionsBuilder).
package consentrequest;

public final class RequestOptionsBuilder {
    public boolean underAgeTag;

    public RequestOptionsBuilder(int kind) {
    }
}
