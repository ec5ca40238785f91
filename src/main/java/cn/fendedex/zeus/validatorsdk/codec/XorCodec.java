/*
 * Wraps a byte payload in a framed, XOR-masked format and unwraps it again. encode writes a
 * 16-byte header that carries a random 4-byte key, masks the payload, and appends 2 check bytes;
 * decode reverses all three steps. Both methods build the same 8-byte key bk from those header
 * bytes and step every ta entry once per 8-byte block, so they must walk the bytes in the same
 * order.
 */
package cn.fendedex.zeus.validatorsdk.codec;

import java.util.Random;

public final class XorCodec {

	/**
	 * Entries 0-7 seed the running keys ta and entries 8-15 are the per-block increments tb, so
	 * encode and decode must read the same table.
	 */
	private static final int keyTable[] = new int[] {
	    0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17,
	    0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7 
	};
	
	/**
	 * Returns 0 and replaces sb's contents with the payload text, decoded with the platform
	 * default charset. Returns -1 for null data, -2 if data is under 18 bytes or lacks the marker,
	 * and -3 if the check bytes differ. sb is untouched on any failure, and data itself is never
	 * changed because the method works on a copy.
	 */
	public static final int decode(byte[] data, StringBuffer sb)
  {
    int src_length = 0;
    if (data == null) {
      return -1;
    }
    src_length = data.length;
    byte[] src_buf = new byte[src_length];
    System.arraycopy(data, 0, src_buf, 0, src_length);

    if (src_length < 16 + 2) {
      return -2;
    }

    if ((src_buf[0] != 'j') || 
      (src_buf[1] != 'h') || 
      (src_buf[2] != 'w')) {
      return -2;
    }

    int[] ta = new int[8];
    System.arraycopy(keyTable, 0, ta, 0, 8);

    int[] tb = new int[8];
    System.arraycopy(keyTable, 8, tb, 0, 8);

    byte[] bk = new byte[8];
    int checksum = 0;
    byte checksum_a = 0; byte checksum_b = 0;

    bk[0] = src_buf[12];
    bk[1] = src_buf[13];
    bk[2] = src_buf[14];
    bk[3] = src_buf[15];

    bk[4] = ((byte)((bk[0] + 87) % 256));
    bk[5] = ((byte)((bk[1] + 29) % 256));
    bk[6] = ((byte)((bk[2] + 171) % 256));
    bk[7] = ((byte)((bk[3] + 148) % 256));

    int ka = 0;
    int key_index = 0;

    // The payload starts at offset 16, a multiple of 8, so i % 8 picks the same ta slot that
    // encode used for that byte. Because each tb entry is at least 0xF0, ta+tb+bk stays positive
    // and ta stays within 0..255.
    for (int i = 16; i < src_length - 2; i++) {
      key_index = i % 8;
      if (key_index == 0) {
        ta[0] = ((ta[0] + tb[0] + bk[0]) % 256);
        ta[1] = ((ta[1] + tb[1] + bk[1]) % 256);
        ta[2] = ((ta[2] + tb[2] + bk[2]) % 256);
        ta[3] = ((ta[3] + tb[3] + bk[3]) % 256);
        ta[4] = ((ta[4] + tb[4] + bk[4]) % 256);
        ta[5] = ((ta[5] + tb[5] + bk[5]) % 256);
        ta[6] = ((ta[6] + tb[6] + bk[6]) % 256);
        ta[7] = ((ta[7] + tb[7] + bk[7]) % 256);
      }
      // Signed bytes can set the high bits of ka, so only its low byte is stored and only the low
      // byte of checksum is compared.
      ka = ta[key_index] ^ src_buf[i];
      src_buf[i] = (byte)(ka & 0xFF);
      checksum ^= ka;
    }
    checksum_a = (byte)((checksum ^ ta[0]) & 0xFF);
    checksum_b = (byte)((checksum ^ ta[1]) & 0xFF);

    if ((src_buf[(src_length - 2)] != checksum_a) || 
      (src_buf[(src_length - 1)] != checksum_b)) {
      return -3;
    }

    sb.setLength(0);
    sb.append(new String(src_buf, 16, src_length - 16 - 2));

    return 0;
  }

  public static final byte[] encode(byte[] src_buf)
  {
    int ks = 0;
    int ds = 0;
    int[] ta = new int[8];
    System.arraycopy(keyTable, 0, ta, 0, 8);

    int[] tb = new int[8];
    System.arraycopy(keyTable, 8, tb, 0, 8);

    byte[] bk = new byte[8];
    // The key comes from a time-seeded Random, so encoding the same input twice gives different
    // output; decode reads the key back from bytes 12-15, which are stored big-endian.
    Random rand = new Random(System.currentTimeMillis());
    int seed = rand.nextInt();
    int key = seed;

    bk[0] = ((byte)(key >> 24 & 0xFF));
    bk[1] = ((byte)(key >> 16 & 0xFF));
    bk[2] = ((byte)(key >> 8 & 0xFF));
    bk[3] = ((byte)(key & 0xFF));

    bk[4] = ((byte)((bk[0] + 87) % 256));
    bk[5] = ((byte)((bk[1] + 29) % 256));
    bk[6] = ((byte)((bk[2] + 171) % 256));
    bk[7] = ((byte)((bk[3] + 148) % 256));

    int data_length = src_buf.length;
    int total_length = 16 + data_length + 2;
    byte[] dest_buf = new byte[total_length];

    // Bytes 0-2 are the marker that decode checks, and bytes 3-11 are fixed values that decode
    // never reads.
    dest_buf[0] = 106;
    dest_buf[1] = 104;
    dest_buf[2] = 119;
    dest_buf[3] = 0;
    dest_buf[4] = 0;
    dest_buf[5] = 0;
    dest_buf[6] = 1;
    dest_buf[7] = 1;

    dest_buf[8] = 0;
    dest_buf[9] = 0;
    dest_buf[10] = 0;
    dest_buf[11] = 0;

    dest_buf[12] = bk[0];
    dest_buf[13] = bk[1];
    dest_buf[14] = bk[2];
    dest_buf[15] = bk[3];

    int keys = 0;
    int checksum = 0;
    byte checksum_a = 0; byte checksum_b = 0;

    for (int i = 0; i < data_length; i++) {
      keys = i % 8;
      if (keys == 0) {
        ta[0] = ((ta[0] + tb[0] + bk[0]) % 256);
        ta[1] = ((ta[1] + tb[1] + bk[1]) % 256);
        ta[2] = ((ta[2] + tb[2] + bk[2]) % 256);
        ta[3] = ((ta[3] + tb[3] + bk[3]) % 256);
        ta[4] = ((ta[4] + tb[4] + bk[4]) % 256);
        ta[5] = ((ta[5] + tb[5] + bk[5]) % 256);
        ta[6] = ((ta[6] + tb[6] + bk[6]) % 256);
        ta[7] = ((ta[7] + tb[7] + bk[7]) % 256);
      }
      ds = src_buf[i] & 0xFF;
      ks = ds ^ ta[keys];

      dest_buf[(i + 16)] = (byte)(ks & 0xFF);

      checksum ^= ds;
    }
    // Example: with an empty payload the loop is skipped and checksum stays 0, so the trailer is
    // 0x10, 0x11 (the unchanged ta[0] and ta[1]). decode accepts these 18 bytes and yields an
    // empty string.
    checksum_a = (byte)((checksum ^ ta[0]) & 0xFF);
    checksum_b = (byte)((checksum ^ ta[1]) & 0xFF);

    dest_buf[(total_length - 2)] = checksum_a;
    dest_buf[(total_length - 1)] = checksum_b;

    return dest_buf;
  }
}
