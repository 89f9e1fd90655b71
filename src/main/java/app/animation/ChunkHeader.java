package app.animation;

import java.io.DataInputStream;
import java.io.IOException;

final class ChunkHeader {
  public ChunkHeader(DataInputStream in) throws IOException {
    // The header holds three big-endian shorts, then four reserved bytes.
    columns = in.readShort();
    rows = in.readShort();
    frameCount = in.readShort();
    in.readFully(reserved);
  }

  byte[] reserved = new byte[4];
  short columns;
  short rows;
  short frameCount;
}
