package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class StageInfo extends e_2 {
    private static volatile StageInfo[] _emptyArray;
    public long roomId;
    public int gameId;
    public long seq;
    public int lianMaiState;
    public String rtmpUrl;
    public StageSeatInfo[] seats;

    public static StageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new StageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageInfo() {
        clear();
    }

    public StageInfo clear() {
        roomId = 0L;
        gameId = 0;
        seq = 0L;
        lianMaiState = 0;
        rtmpUrl = "";
        seats = StageSeatInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (roomId != 0) {
            output.a(1, roomId);
        }
        if (gameId != 0) {
            output.b(2, gameId);
        }
        if (seq != 0) {
            output.a(3, seq);
        }
        if (lianMaiState != 0) {
            output.b(4, lianMaiState);
        }
        if (!rtmpUrl.equals("")) {
            output.a(5, rtmpUrl);
        }
        if (seats != null) {
            for (StageSeatInfo element : seats) {
                if (element != null) {
                    output.a(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += b_2.c(1, roomId);
        }
        if (gameId != 0) {
            size += b_2.d(2, gameId);
        }
        if (seq != 0) {
            size += b_2.c(3, seq);
        }
        if (lianMaiState != 0) {
            size += b_2.d(4, lianMaiState);
        }
        if (!rtmpUrl.equals("")) {
            size += b_2.b(5, rtmpUrl);
        }
        if (seats != null) {
            for (StageSeatInfo element : seats) {
                if (element != null) {
                    size += b_2.b(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public StageInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.e();
                    break;
                case 16:
                    gameId = input.k();
                    break;
                case 24:
                    seq = input.e();
                    break;
                case 32:
                    lianMaiState = input.k();
                    break;
                case 42:
                    rtmpUrl = input.i();
                    break;
                case 50: {
                    int arrayLength = g_2.b(input, 50);
                    int i = seats == null ? 0 : seats.length;
                    StageSeatInfo[] newArray = new StageSeatInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(seats, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new StageSeatInfo();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new StageSeatInfo();
                    input.a(newArray[i]);
                    seats = newArray;
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new StageInfo(), data);
    }

    public static StageInfo parseFrom(a_2 input) throws IOException {
        return new StageInfo().mergeFrom(input);
    }
}
