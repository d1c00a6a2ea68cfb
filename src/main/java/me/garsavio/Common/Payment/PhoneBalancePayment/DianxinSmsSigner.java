package me.garsavio.Common.Payment.PhoneBalancePayment;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Writes numbers in base 94 (the printable ASCII characters '!' to '~') and signs China Telecom
 * SMS bodies with a digest of the body and the app secret.
 */
public final class DianxinSmsSigner {
    private static final BigInteger BASE = BigInteger.valueOf(94);
    private static final char FIRST_DIGIT = '!';

    public static String toBase94(long value) {
        return toBase94(BigInteger.valueOf(value));
    }

    /** e.g. 0 gives "!", 93 gives "~" and 94 gives "\"!". Negative values are written as their size. */
    public static String toBase94(BigInteger value) {
        BigInteger rest = value.abs();
        if (rest.signum() == 0) {
            return String.valueOf(FIRST_DIGIT);
        }
        StringBuilder digits = new StringBuilder();
        while (rest.signum() > 0) {
            BigInteger[] divided = rest.divideAndRemainder(BASE);
            digits.append((char) (FIRST_DIGIT + divided[1].intValue()));
            rest = divided[0];
        }
        return digits.reverse().toString();
    }

    /** The MD5 digest of content followed by secret, in base 94. */
    public static String sig(String content, String secret) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        Charset utf8 = Charset.forName("UTF-8");
        digest.update(content.getBytes(utf8));
        digest.update(secret.getBytes(utf8));
        return toBase94(new BigInteger(1, digest.digest()));
    }
}
