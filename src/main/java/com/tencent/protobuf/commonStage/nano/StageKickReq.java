/*
 * Holds a kick request that names a room, a user and a seat type, and converts it to and from
 * protobuf nano wire format. Fields left at zero are skipped both on write and in the size count,
 * so writeTo and computeSerializedSize must test the same conditions to stay in agreement. Parsing
 * starts from cleared defaults, then mergeFrom reads tags until the input ends and overwrites each
 * known field it meets; the parseFrom overloads wrap this for a byte array or an open stream.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StageKickReq extends MessageNano {
   /**
    * Volatile, so the double-checked lazy initialization in emptyArray publishes the shared array
    * safely to other threads.
    */
   private static volatile StageKickReq[] _emptyArray;
   public long roomId;
   public long uid;
   public int seatType;

   /**
    * Returns one shared zero-length array, created at most once under the library's lazy-init
    * lock; the second null check stops two racing threads from each creating one.
    */
   public static StageKickReq[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new StageKickReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public StageKickReq() {
      this.clear();
   }

   public StageKickReq clear() {
      this.roomId = 0L;
      this.uid = 0L;
      this.seatType = 0;
      // -1 marks the cached size as unknown, so the next size query recomputes it after the reset.
      this.cachedSize = -1;
      return this;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.roomId != 0L) {
         output.writeInt64(1, this.roomId);
      }

      if(this.uid != 0L) {
         output.writeInt64(2, this.uid);
      }

      if(this.seatType != 0) {
         output.writeEnum(3, this.seatType);
      }

      // Unknown fields kept by the superclass are written after the known ones.
      super.writeTo(output);
   }

   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.roomId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
      }

      if(this.uid != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
      }

      if(this.seatType != 0) {
         size += CodedOutputByteBufferNano.computeEnumSize(3, this.seatType);
      }

      return size;
   }

   public StageKickReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tags 16 and 24 follow the same
            // rule for fields 2 and 3, and a repeated tag overwrites the earlier value.
            case 8:
               this.roomId = input.readInt64();
               break;
            case 16:
               this.uid = input.readInt64();
               break;
            case 24:
               this.seatType = input.readEnum();
               break;
            default:
               // Unrecognized tags are skipped or stored by the library; a false result means an
               // end-group tag, which ends this message.
               if(!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }
   }

   public static StageKickReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StageKickReq(), data);
   }

   public static StageKickReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new StageKickReq()).mergeFrom(input);
   }
}
