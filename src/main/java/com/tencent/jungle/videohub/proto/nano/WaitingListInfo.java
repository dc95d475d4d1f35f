// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingListInfo extends com.google.protobuf.nano.MessageNano {
    private static volatile WaitingListInfo[] _emptyArray;
    /**
     * Starts as CommonListInfo's shared empty array after clear; each run of field 1 records read
     * by mergeFrom adds new elements behind the ones already held.
     */
    public CommonListInfo[] waitingLists;

    public static WaitingListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListInfo() {
        clear();
    }

    public WaitingListInfo clear() {
        this.waitingLists = CommonListInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each non-null entry is written as a separate field 1 record, prefixed by the size cached
        // when computeSerializedSize visited it; null arrays and null entries are skipped the same
        // way in both methods.
        if (this.waitingLists != null) for (CommonListInfo v : this.waitingLists) if (v != null) output.writeMessage(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingLists != null) for (CommonListInfo v : this.waitingLists) if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v);
        return size;
    }

    public WaitingListInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Tag 10 is field 1 with wire type 2; the call counts the contiguous run of
                    // such records and rewinds before anything is read.
                    int len = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.waitingLists == null ? 0 : this.waitingLists.length;
                    CommonListInfo[] arr = new CommonListInfo[i + len];
                    if (i != 0) System.arraycopy(this.waitingLists, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new CommonListInfo();
                        input.readMessage(arr[i]);
                        // The tag of the next element in the run is consumed between elements but
                        // not after the last. For example, a run of 2 with nothing held yet gives
                        // arr length 2, and readTag is called only after index 0.
                        if (i < arr.length - 1) input.readTag();
                    }
                    // The grown array replaces the field, so the shared empty array is left
                    // untouched.
                    this.waitingLists = arr;
                }
                    break;
                default:
                    // Unknown fields are skipped without being stored; an end-group tag returns
                    // early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingListInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh, cleared instance; malformed bytes throw
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WaitingListInfo(), data);
    }

    public static WaitingListInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new WaitingListInfo().mergeFrom(input);
    }
}
