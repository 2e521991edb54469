/*
 * Builds random strings of one fixed length from 62 letters and digits, drawn with SecureRandom.
 */
package dating.astory.model.billing;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random alphanumeric strings of a fixed length.
 */
public class RandomString {

    private static final char[] SYMBOLS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private final Random mRandom = new SecureRandom();
    private final char[] mBuffer;

    public RandomString(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        // The buffer is refilled by each nextString call, and the String constructor copies it, so
        // earlier results don't change.
        mBuffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < mBuffer.length; i++) {
            // nextInt(62) gives 0 to 61, so each character is any of the 62 symbols with equal
            // odds.
            mBuffer[i] = SYMBOLS[mRandom.nextInt(SYMBOLS.length)];
        }
        return new String(mBuffer);
    }
}
