/*
 * Carries a single integer result for a game-switch reply and converts it to and from protobuf
 * nano wire format. A result of zero is the default and is neither written nor counted in the
 * size, so a zero reply serializes to no bytes apart from any kept unknown fields. Parsing builds
 * a cleared instance and merges tags until the input ends.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SwitchGameRsp extends MessageNano {
   private static volatile SwitchGameRsp[] _emptyArray;
   public int result;

   /**
    * Lazily creates one shared zero-length array; the second null check inside the lock keeps a
    * racing thread from replacing it.
    */
   public static SwitchGameRsp[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new SwitchGameRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public SwitchGameRsp() {
      this.clear();
   }

   public SwitchGameRsp clear() {
      this.result = 0;
      this.cachedSize = -1;
      return this;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.result != 0) {
         // writeInt32 sign-extends a negative result into a ten-byte varint, and computeInt32Size
         // counts it the same way.
         output.writeInt32(1, this.result);
      }

      super.writeTo(output);
   }

   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.result != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
      }

      return size;
   }

   public SwitchGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 as a varint (1 << 3 | 0); a later duplicate overwrites the earlier
         // value.
         case 8:
            this.result = input.readInt32();
            break;
         default:
            // A false result means an end-group tag was read, which ends this message.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   public static SwitchGameRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SwitchGameRsp(), data);
   }

   public static SwitchGameRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new SwitchGameRsp()).mergeFrom(input);
   }
}
