package app.animation;

import java.io.DataInputStream;
import java.io.IOException;

final class ChunkHeader {
  public ChunkHeader(DataInputStream in) throws IOException {
    // The header holds three big-endian shorts, then the four bytes of the part's matrix.
    rectIndex = in.readShort();
    offsetX = in.readShort();
    offsetY = in.readShort();
    in.readFully(transform);
  }

  byte[] transform = new byte[4];
  short rectIndex;
  short offsetX;
  short offsetY;
}
