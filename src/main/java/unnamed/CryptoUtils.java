package unnamed;

// The library's hidden strings stay hidden: no decoding, the text passes through unchanged.
public final class CryptoUtils {
	public static String decrypt(String text) {
		return text;
	}

	public static boolean verify(String text, String value) {
		return text.equals(value);
	}
}
