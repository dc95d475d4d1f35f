package m.a;


import java.io.IOException;

public final class MeleeResult extends com.google.c.a.e_2 {
    private static volatile MeleeResult[] _emptyArray;
    public int myTeam;
    public int[] teamOneUsers;
    public long mvpUid;
    public int mvpLevel;
    public long bestUid;
    public int[] teamTwoUsers;

    public static MeleeResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeResult() {
        clear();
    }

    public MeleeResult clear() {
        this.myTeam = 0;
        this.teamOneUsers = com.google.c.a.g_2.a;
        this.mvpUid = 0L;
        this.mvpLevel = 0;
        this.bestUid = 0L;
        this.teamTwoUsers = com.google.c.a.g_2.a;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws IOException {
        if (this.myTeam != 0) {
            output.b(1, this.myTeam);
        }
        if (this.teamOneUsers != null && this.teamOneUsers.length > 0) {
            for (int i = 0; i < this.teamOneUsers.length; i++) {
                output.b(2, this.teamOneUsers[i]);
            }
        }
        if (this.mvpUid != 0L) {
            output.a(3, this.mvpUid);
        }
        if (this.mvpLevel != 0) {
            output.b(4, this.mvpLevel);
        }
        if (this.bestUid != 0L) {
            output.a(5, this.bestUid);
        }
        if (this.teamTwoUsers != null && this.teamTwoUsers.length > 0) {
            for (int i = 0; i < this.teamTwoUsers.length; i++) {
                output.b(6, this.teamTwoUsers[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.myTeam != 0) {
            size += com.google.c.a.b_2.d(1, this.myTeam);
        }
        if (this.teamOneUsers != null && this.teamOneUsers.length > 0) {
            for (int i = 0; i < this.teamOneUsers.length; i++) {
                size += com.google.c.a.b_2.d(2, this.teamOneUsers[i]);
            }
        }
        if (this.mvpUid != 0L) {
            size += com.google.c.a.b_2.c(3, this.mvpUid);
        }
        if (this.mvpLevel != 0) {
            size += com.google.c.a.b_2.d(4, this.mvpLevel);
        }
        if (this.bestUid != 0L) {
            size += com.google.c.a.b_2.c(5, this.bestUid);
        }
        if (this.teamTwoUsers != null && this.teamTwoUsers.length > 0) {
            for (int i = 0; i < this.teamTwoUsers.length; i++) {
                size += com.google.c.a.b_2.d(6, this.teamTwoUsers[i]);
            }
        }
        return size;
    }

    public MeleeResult mergeFrom(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.myTeam = input.k();
                    break;
                case 16: {
                    int arrayLength = com.google.c.a.g_2.b(input, 16);
                    int i = this.teamOneUsers == null ? 0 : this.teamOneUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.teamOneUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.teamOneUsers = newArray;
                    break;
                }
                case 18: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.teamOneUsers == null ? 0 : this.teamOneUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.teamOneUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.teamOneUsers = newArray;
                    input.d(limit);
                    break;
                }
                case 24:
                    this.mvpUid = input.e();
                    break;
                case 32:
                    this.mvpLevel = input.k();
                    break;
                case 40:
                    this.bestUid = input.e();
                    break;
                case 48: {
                    int arrayLength = com.google.c.a.g_2.b(input, 48);
                    int i = this.teamTwoUsers == null ? 0 : this.teamTwoUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.teamTwoUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.teamTwoUsers = newArray;
                    break;
                }
                case 50: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.teamTwoUsers == null ? 0 : this.teamTwoUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.teamTwoUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.teamTwoUsers = newArray;
                    input.d(limit);
                    break;
                }
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MeleeResult a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new MeleeResult(), data);
    }
}
