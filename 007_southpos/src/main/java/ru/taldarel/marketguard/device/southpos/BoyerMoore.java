/*
 * Finds where a pattern first occurs in a text by the Boyer-Moore method. match() first builds two
 * tables from the pattern: last, the rightmost index of each char, and match, the good-suffix
 * shifts built with the help of suffix. It then compares right to left and, on a mismatch, jumps
 * ahead by the larger shift of the two. One instance holds one pattern and one text, and match()
 * rebuilds the tables on every call.
 */
package ru.taldarel.marketguard.device.southpos;

public class BoyerMoore {

    private String text;

    private String pattern;

    private int[] last;

    private int[] match;

    private int[] suffix;

    /**
     * 65536 entries, so every Java char value can index last directly.
     */
    public final static int ALPHABET_SIZE = 256 * 256;

    public BoyerMoore(String pattern, String text) {
        this.text = text;
        this.pattern = pattern;
        last = new int[ALPHABET_SIZE];
        match = new int[pattern.length()];
        suffix = new int[pattern.length()];
    }

    /**
     * Returns the start index of the first occurrence, or -1. For pattern "ab" in "xxab": 'b'
     * against 'x' fails and 'x' is absent, so i moves by 0 + max(1 - (-1), 1) = 2 to 3; both chars
     * then match, giving 2.
     */
    public int match() {
        computeLast();
        computeMatch();
        int i = pattern.length() - 1;
        int j = pattern.length() - 1;
        while (i < text.length()) {
            if (pattern.charAt(j) == text.charAt(i)) {
                if (j == 0) {
                    return i;
                }
                j--;
                i--;
            } else {
                i += pattern.length() - j - 1 + Math.max(j - last[text.charAt(i)], match[j]);
                j = pattern.length() - 1;
            }
        }
        return -1;
    }

    private void computeLast() {
        for (int i = 0; i < last.length; i++) {
            last[i] = -1;
        }
        // Scans right to left and keeps only the first hit, so each char maps to its rightmost
        // index; absent chars stay -1.
        for (int i = pattern.length() - 1; i >= 0; i--) {
            if (last[pattern.charAt(i)] < 0) {
                last[pattern.charAt(i)] = i;
            }
        }
    }

    private void computeMatch() {
        for (int i = 0; i < match.length; i++) {
            match[i] = match.length;
        }
        computeSuffix();
        for (int i = 0; i < match.length - 1; i++) {
            int j = suffix[i + 1] - 1;
            if (suffix[i] > j) {
                match[j] = j - i;
            } else {
                match[j] = Math.min(j - i + match[i], match[j]);
            }
        }

        if (suffix[0] < pattern.length()) {
            for (int i = suffix[0] - 1; i >= 0; i--) {
                if (suffix[0] < match[i]) {
                    match[i] = suffix[0];
                }
            }
            int i = suffix[0];
            int j = suffix[i];
            while (j < pattern.length()) {
                while (i < j) {
                    if (match[i] > j) {
                        match[i] = j;
                    }
                    i++;
                }
                j = suffix[j];
            }
        }
    }

    private void computeSuffix() {
        // The pattern must not be empty, or this index is -1 and the call throws
        // ArrayIndexOutOfBoundsException.
        suffix[suffix.length - 1] = suffix.length;
        int i = suffix.length - 1;
        for (int j = suffix.length - 2; j >= 0; j--) {
            while (i < suffix.length - 1 && pattern.charAt(i) != pattern.charAt(j)) {
                i = suffix[i + 1] - 1;
            }
            if (pattern.charAt(i) == pattern.charAt(j)) {
                i--;
            }
            suffix[j] = i + 1;
        }
    }

}
