/*
 * Holds the common header of a data report as ten string fields and converts it to and from the
 * protobuf wire format through the nano MessageNano base. writeTo and computeSerializedSize test
 * the same fields in the same order and skip every empty string, so the two must change together.
 * mergeFrom reads tags until the end of input and assigns each known field, so a field seen twice
 * keeps its last value.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportCommonInfo extends MessageNano {

  /**
   * Shared zero-length array created on the first emptyArray call under the library's lazy-init
   * lock; volatile lets the double-checked null test see a fully built array.
   */
  private static volatile ReportCommonInfo[] _emptyArray;

  public static ReportCommonInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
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

  /**
   * Resets every string to empty, the value writeTo treats as unset, and sets cachedSize to -1 to
   * mark the serialized size as not yet computed.
   */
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
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Each field must be non-null, since equals is called on it; an empty field writes nothing, so
    // after a round trip it cannot be told apart from one never set.
    if (!this.clientVersion.equals("")) {
      output.writeString(1, this.clientVersion);
    }
    if (!this.tinyId.equals("")) {
      output.writeString(2, this.tinyId);
    }
    if (!this.clientBuild.equals("")) {
      output.writeString(3, this.clientBuild);
    }
    if (!this.clientSeq.equals("")) {
      output.writeString(4, this.clientSeq);
    }
    if (!this.terminalType.equals("")) {
      output.writeString(5, this.terminalType);
    }
    if (!this.deviceID.equals("")) {
      output.writeString(6, this.deviceID);
    }
    if (!this.osVersion.equals("")) {
      output.writeString(7, this.osVersion);
    }
    if (!this.device.equals("")) {
      output.writeString(8, this.device);
    }
    if (!this.rom.equals("")) {
      output.writeString(9, this.rom);
    }
    if (!this.clientType.equals("")) {
      output.writeString(10, this.clientType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base size and adds each non-empty field under the same tests as writeTo, so
    // the size matches the bytes written.
    int size = super.computeSerializedSize();
    if (!this.clientVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.clientVersion);
    }
    if (!this.tinyId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.tinyId);
    }
    if (!this.clientBuild.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.clientBuild);
    }
    if (!this.clientSeq.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.clientSeq);
    }
    if (!this.terminalType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.terminalType);
    }
    if (!this.deviceID.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.deviceID);
    }
    if (!this.osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.osVersion);
    }
    if (!this.device.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.device);
    }
    if (!this.rom.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.rom);
    }
    if (!this.clientType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.clientType);
    }
    return size;
  }

  @Override
  public ReportCommonInfo mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits plus wire type 2 for length-delimited
      // strings: field 1 gives 1*8+2 = 10, field 10 gives 82.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // A tag of 0 means the input is exhausted.
          return this;
        // Unlisted tags go to WireFormatNano.parseUnknownField. If that returns false, parsing stops and keeps the fields
        // read so far.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.clientVersion = input.readString();
          break;
        }
        case 18: {
          this.tinyId = input.readString();
          break;
        }
        case 26: {
          this.clientBuild = input.readString();
          break;
        }
        case 34: {
          this.clientSeq = input.readString();
          break;
        }
        case 42: {
          this.terminalType = input.readString();
          break;
        }
        case 50: {
          this.deviceID = input.readString();
          break;
        }
        case 58: {
          this.osVersion = input.readString();
          break;
        }
        case 66: {
          this.device = input.readString();
          break;
        }
        case 74: {
          this.rom = input.readString();
          break;
        }
        case 82: {
          this.clientType = input.readString();
          break;
        }
      }
    }
  }

  public static ReportCommonInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a new instance; malformed bytes surface as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new ReportCommonInfo(), data);
  }

  public static ReportCommonInfo parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    // Reads from an already positioned stream until its end or an unparseable tag.
    return new ReportCommonInfo().mergeFrom(input);
  }
}
