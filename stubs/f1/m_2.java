// Stand-in for the consent SDK's form data (obfuscated f1.m_2): base URL and page HTML.
package f1;

public final class m_2 {
    public final String a;
    public final String b;

    public m_2(String baseUrl, String html) {
        this.a = baseUrl;
        this.b = html;
    }
}
