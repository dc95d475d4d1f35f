package com.tencent.falco.datareport.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Common header of a report request. Every field is a string that defaults to empty, and empty
 * fields are neither written nor counted, so they read back as empty.
 */
public final class ReportCommonInfo extends e_2 {

  private static volatile ReportCommonInfo[] _emptyArray;

  /**
   * One shared zero-length array, created with double-checked locking. Because the field is
   * volatile, every thread sees the published instance.
   */
  public static ReportCommonInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (c_2.c) {
        if (_emptyArray == null) {
          _emptyArray = new ReportCommonInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public String clientVersion;
  public String tinyId;
  public String clientBuild;
  public String clientSeq;
  public String terminalType;
  public String deviceID;
  public String osVersion;
  public String device;
  public String rom;
  public String clientType;

  public ReportCommonInfo() {
    clear();
  }

  public ReportCommonInfo clear() {
    clientVersion = "";
    tinyId = "";
    clientBuild = "";
    clientSeq = "";
    terminalType = "";
    deviceID = "";
    osVersion = "";
    device = "";
    rom = "";
    clientType = "";
    // Set to -1 because no size has been computed yet for the cleared values.
    cachedSize = -1;
    return this;
  }

  /**
   * Fields are written in order 1 to 10. The empty-skip rule must match computeSerializedSize, or
   * the computed size will differ from the bytes written.
   */
  @Override
  public void writeTo(b_2 output)
      throws IOException {
    if (!this.clientVersion.equals("")) {
      output.a(1, this.clientVersion);
    }
    if (!this.tinyId.equals("")) {
      output.a(2, this.tinyId);
    }
    if (!this.clientBuild.equals("")) {
      output.a(3, this.clientBuild);
    }
    if (!this.clientSeq.equals("")) {
      output.a(4, this.clientSeq);
    }
    if (!this.terminalType.equals("")) {
      output.a(5, this.terminalType);
    }
    if (!this.deviceID.equals("")) {
      output.a(6, this.deviceID);
    }
    if (!this.osVersion.equals("")) {
      output.a(7, this.osVersion);
    }
    if (!this.device.equals("")) {
      output.a(8, this.device);
    }
    if (!this.rom.equals("")) {
      output.a(9, this.rom);
    }
    if (!this.clientType.equals("")) {
      output.a(10, this.clientType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.clientVersion.equals("")) {
      size += b_2.b(1, this.clientVersion);
    }
    if (!this.tinyId.equals("")) {
      size += b_2.b(2, this.tinyId);
    }
    if (!this.clientBuild.equals("")) {
      size += b_2.b(3, this.clientBuild);
    }
    if (!this.clientSeq.equals("")) {
      size += b_2.b(4, this.clientSeq);
    }
    if (!this.terminalType.equals("")) {
      size += b_2.b(5, this.terminalType);
    }
    if (!this.deviceID.equals("")) {
      size += b_2.b(6, this.deviceID);
    }
    if (!this.osVersion.equals("")) {
      size += b_2.b(7, this.osVersion);
    }
    if (!this.device.equals("")) {
      size += b_2.b(8, this.device);
    }
    if (!this.rom.equals("")) {
      size += b_2.b(9, this.rom);
    }
    if (!this.clientType.equals("")) {
      size += b_2.b(10, this.clientType);
    }
    return size;
  }

  @Override
  public ReportCommonInfo mergeFrom(a_2 input)
      throws IOException {
    while (true) {
      // Each tag is the field number shifted left 3, OR'd with wire type 2 for a length-delimited
      // string. So field 1 gives 10 and field 10 gives 82. A tag of 0 returns.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Unlisted tags go to g_2.a. If that returns false, parsing stops and keeps the fields
        // read so far.
        default: {
          if (!g_2.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // If a field number repeats, the later value overwrites the earlier one.
          this.clientVersion = input.i();
          break;
        }
        case 18: {
          this.tinyId = input.i();
          break;
        }
        case 26: {
          this.clientBuild = input.i();
          break;
        }
        case 34: {
          this.clientSeq = input.i();
          break;
        }
        case 42: {
          this.terminalType = input.i();
          break;
        }
        case 50: {
          this.deviceID = input.i();
          break;
        }
        case 58: {
          this.osVersion = input.i();
          break;
        }
        case 66: {
          this.device = input.i();
          break;
        }
        case 74: {
          this.rom = input.i();
          break;
        }
        case 82: {
          this.clientType = input.i();
          break;
        }
      }
    }
  }

  public static ReportCommonInfo parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new ReportCommonInfo(), data);
  }

  public static ReportCommonInfo parseFrom(a_2 input)
      throws IOException {
    return new ReportCommonInfo().mergeFrom(input);
  }
}
