package com.google.crypto.tink.aead.internal;

import androidx.recyclerview.widget.LinearSmoothScroller;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * Builds the initial ChaCha20 or XChaCha20 state for a caller-supplied nonce.
 *
 * <p>Variant 0 is ChaCha20 with a 96-bit nonce; any other variant is XChaCha20 with a 192-bit
 * nonce. The key words are kept in {@code mTargetView} and the initial counter in
 * {@code mTargetPosition}.
 */
public final class InsecureNonceChaCha20 extends LinearSmoothScroller {
  public final int variant;

  /**
   * Creates a new instance with the given key material.
   *
   * @throws InvalidKeyException if the key length is not 32 bytes.
   */
  public InsecureNonceChaCha20(byte[] key, int initialCounter, int variant)
      throws InvalidKeyException {
    this.variant = variant;
    // The key is checked after the variant is set; a 32-byte key supplies the 8 key words that
    // every state copies.
    if (key.length != 32) {
      throw new InvalidKeyException("The key length in bytes must be 32.");
    }
    mTargetView = ChaCha20Util.toIntArray(key);
    this.mTargetPosition = initialCounter;
  }

  @Override
  public final int[] createInitialState(int[] nonce, int initialCounter) {
    switch (variant) {
      case 0:
        {
          // The nonce must be 3 words, which is 96 bits. A 4-word nonce is rejected and reported
          // as 128-bit.
          if (nonce.length != 3) {
            throw new IllegalArgumentException(
                String.format(
                    "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", 32 * nonce.length));
          }
          int[] state = new int[16];
          int[] key = (int[]) this.mTargetView;

          // Layout: 4 constant words, 8 key words, 1 counter word, 3 nonce words.
          int position = 0;
          System.arraycopy(ChaCha20Util.SIGMA, 0, state, position, ChaCha20Util.SIGMA.length);
          position += ChaCha20Util.SIGMA.length;

          System.arraycopy(key, 0, state, position, 8);
          position += 8;

          // The counter goes in word 12, after 4 constant words and 8 key words.
          state[position] = initialCounter;
          position += 1;

          // The nonce fills words 13 to 15, so the 16-word state is filled exactly.
          System.arraycopy(nonce, 0, state, position, nonce.length);
          return state;
        }
      default:
        {
          // The nonce must be 6 words, which is 192 bits.
          if (nonce.length != 6) {
            throw new IllegalArgumentException(
                String.format(
                    "XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", 32 * nonce.length));
          }
          int[] state = new int[16];
          int[] subkeyState = new int[16];
          int[] key = (int[]) this.mTargetView;

          // Derives a subkey from the key and the first four nonce words.
          System.arraycopy(ChaCha20Util.SIGMA, 0, subkeyState, 0, ChaCha20Util.SIGMA.length);
          System.arraycopy(key, 0, subkeyState, ChaCha20Util.SIGMA.length, 8);
          // The first four nonce words fill the counter and nonce slots, words 12 to 15.
          subkeyState[12] = nonce[0];
          subkeyState[13] = nonce[1];
          subkeyState[14] = nonce[2];
          subkeyState[15] = nonce[3];
          ChaCha20Util.shuffleState(subkeyState);
          // After the shuffle, words 12 to 15 are moved into 4 to 7. The first 8 words are then
          // shuffled words 0 to 3 followed by 12 to 15, and those form the subkey.
          subkeyState[4] = subkeyState[12];
          subkeyState[5] = subkeyState[13];
          subkeyState[6] = subkeyState[14];
          subkeyState[7] = subkeyState[15];
          int[] subkey = Arrays.copyOf(subkeyState, 8);

          // Layout: 4 constant words, 8 subkey words, counter, zero, last two nonce words.
          System.arraycopy(ChaCha20Util.SIGMA, 0, state, 0, ChaCha20Util.SIGMA.length);
          System.arraycopy(subkey, 0, state, ChaCha20Util.SIGMA.length, 8);
          state[12] = initialCounter;
          // Word 13 is fixed at zero, so only word 12 holds the counter.
          state[13] = 0;
          state[14] = nonce[4];
          state[15] = nonce[5];
          return state;
        }
    }
  }

  /**
   * Returns the number of bytes used as nonce.
   */
  @Override
  public final int nonceSizeInBytes() {
    // These sizes match the nonce word counts checked above: 3 times 4 is 12 bytes, and 6 times 4
    // is 24.
    switch (variant) {
      case 0:
        return 12;
      default:
        return 24;
    }
  }
}
