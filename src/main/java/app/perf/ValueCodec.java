package app.perf;

/** The request payload protocol under the name the statistics code uses; see RequestCrypto. */
public class ValueCodec {

    public static String encode(String text) {
        return RequestCrypto.encode(text);
    }

    public static String sign(String text) {
        return RequestCrypto.sign(text);
    }
}
