/*
 * Abstract renderer base built around androidx.media3.common.b formats. C attaches a sample stream
 * i with its formats and time offset k, D resets positions before calling the t hook, and A reads
 * from the stream while moving sample times and format values by k. Field m holds the largest
 * sample time read; Long.MIN_VALUE there means an end flag was read or no stream has been attached
 * yet, which n() and o() report. I() derives r from p and the media period q, and g wraps an
 * exception with this renderer's name, index e and format support.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class rr implements tp2 {
    public d03 d;
    public int e;
    public rp2 f;
    public jm3 g;
    public byte h;
    public r53 i;
    public androidx.media3.common.b[] j;
    public long k;
    public long l;
    public boolean n;
    public boolean o;
    public p72 q;
    public ql0 s;
    public final Object a = new Object();
    public final byte b_3;
    public final si0 c;
    public long m;
    public kp3 p;
    public long r;

    /**
     * trackType is kept as a byte, and m starts at Long.MIN_VALUE so n() is true before any stream
     * is attached.
     */
    public rr(int trackType) {
        this.b_3 = (byte) trackType;
        c = new si0((byte) 17, false);
        m = Long.MIN_VALUE;
        p = kp3.a;
        r = -9223372036854775807L;
    }

    /**
     * ORs the support parts together with bit 0x80, so f(4, 0, 0, 0) is 0x84.
     */
    public static int f(int formatSupport, int adaptiveSupport, int tunnelingSupport, int decoderSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | 0x80 | decoderSupport;
    }

    /**
     * Reads the low three bits of a value built by f: 4 passes, and 3 passes only with
     * allowExceedsCapabilities; 0x84 gives 4, so true.
     */
    public static boolean p(int formatSupport, boolean allowExceedsCapabilities) {
        int support = formatSupport & 7;
        return support == 4 || allowExceedsCapabilities && support == 3;
    }

    /**
     * Reads from stream i, which must be non-null. Bit 1 of readDataFlags stops m from being
     * updated. A -4 result without flag 4 shifts readFlags.g by k, so 500 with k = 1000000 becomes
     * 1000500, and raises m to at least that value.
     */
    public final int A(si0 inputBuffer, yh0 readFlags, int readDataFlags) {
        boolean skipTracking = (readDataFlags & 1) != 0;
        int result = Preconditions.checkNotNull(this.i).e(inputBuffer, readFlags, readDataFlags);
        if (result == -4) {
            // With flag 4, m returns to Long.MIN_VALUE and -3 is reported in place of -4 until n
            // is set.
            if (readFlags.g(4)) {
                if (!skipTracking) {
                    m = Long.MIN_VALUE;
                }
                if (n) {
                    return -4;
                }
                return -3;
            }
            long sampleTime = readFlags.g += k;
            if (!skipTracking) {
                m = Math.max(m, sampleTime);
                return result;
            }
        } else if (result == -5) {
            // A -5 result rebuilds the format held in inputBuffer.c with u shifted by k, unless u
            // is Long.MAX_VALUE.
            androidx.media3.common.b format = Preconditions.checkNotNull((androidx.media3.common.b) inputBuffer.c);
            if (format.u != Long.MAX_VALUE) {
                c71 builder = format.a();
                builder.t = format.u + k;
                inputBuffer.c = new androidx.media3.common.b(builder);
            }
        }
        return result;
    }

    public abstract void B(long positionUs, long elapsedRealtimeUs);

    /**
     * Throws IllegalStateException while n is set. q is stored before I() so that r is computed
     * for the new period, and m is reset to startPositionUs only when it is Long.MIN_VALUE.
     */
    public final void C(androidx.media3.common.b[] formats, r53 stream, long startPositionUs, long offsetUs, p72 mediaPeriodId) {
        Preconditions.checkState(!n);
        this.i = stream;
        this.q = mediaPeriodId;
        I();
        if (this.m == Long.MIN_VALUE) {
            this.m = startPositionUs;
        }
        this.j = formats;
        this.k = offsetUs;
        y(formats, startPositionUs, offsetUs, mediaPeriodId);
    }

    /**
     * positionUs − k converts to the stream's own time before asking i.d, and a non-zero answer
     * allows rendering the start of the stream.
     */
    public final void D(boolean joining, boolean mayRenderStartOfStream, long positionUs) {
        n = false;
        this.l = positionUs;
        m = positionUs;
        if (!mayRenderStartOfStream) {
            if (Preconditions.checkNotNull(i).d(positionUs - k) != 0) {
                mayRenderStartOfStream = true;
            } else {
                mayRenderStartOfStream = false;
            }
        }
        t(joining, mayRenderStartOfStream, positionUs);
    }

    public void E(float currentPlaybackSpeed, float targetPlaybackSpeed) {}

    public int F(androidx.media3.common.b format) {
        if ("application/x-camera-motion".equals(format.p)) {
            return f(4, 0, 0, 0);
        }
        return f(0, 0, 0, 0);
    }

    public int G() {
        return 0;
    }

    public boolean H(long masterPeriodId) {
        return false;
    }

    /**
     * r gets the same sentinel when p.p() is true, q is null or q.a is not found in p. Otherwise
     * it takes p.f(...).d, replaced by an entry of c4.c when q.b is set, or by 0 when only q.e is
     * set.
     */
    public final void I() {
        if (!p.p()) {
            p72 info = this.q;
            if (info != null) {
                int periodIndex = p.b(info.a);
                if (periodIndex == -1) {
                    r = -9223372036854775807L;
                    return;
                }
                r = p.f(periodIndex, new ip3(), false).d;
                int groupIndex = info.b;
                if (groupIndex != -1) {
                    r = c4.c.a(groupIndex).e[info.c];
                    return;
                }
                int nextGroupIndex = info.e;
                if (nextGroupIndex != -1) {
                    c4.c.a(nextGroupIndex);
                    r = 0L;
                }
                return;
            }
        }
        r = -9223372036854775807L;
    }

    @Override
    public void d(int messageType, Object message) {}

    /**
     * o keeps a nested call from running F again. support starts at 4 and stays 4 for a null
     * format; a non-camera-motion format gets 0x80 from F, whose low bits are 0.
     */
    public final fx0 g(Exception cause, androidx.media3.common.b format, boolean isRecoverable, int rendererFormatSupport) {
        int support = 4;
        if (format != null && !o) {
            o = true;
            try {
                // makes the checked exception catchable below
                if (false) {
                    throw (fx0) null;
                }
                support = F(format) & 7;
            } catch (fx0 ignored) {
                // the format support stays at its default
            } finally {
                o = false;
            }
        }
        String name = m();
        int index = this.e;
        p72 info = this.q;
        return new fx0(1, cause, rendererFormatSupport, name, index, format, format == null ? 4 : support, info, isRecoverable);
    }

    public void h() {}

    public final jm3 i() {
        return Preconditions.checkNotNull(g);
    }

    public final d03 j() {
        return Preconditions.checkNotNull(d);
    }

    /**
     * q() returns true in this class, so here h == 1 alone selects 1000000 and every other state
     * gets 10000.
     */
    public long k(long positionUs, long elapsedRealtimeUs) {
        if (h == 1 && (q() || o())) {
            return 1000000L;
        }
        return 10000L;
    }

    public t52 l() {
        return null;
    }

    public String m() {
        return "CameraMotionRenderer";
    }

    public final boolean n() {
        return m == Long.MIN_VALUE;
    }

    public boolean o() {
        return n();
    }

    public boolean q() {
        return true;
    }

    public abstract void r();

    public void s(boolean mayRenderStartOfStream, boolean sourceReady) {}

    public abstract void t(boolean joining, boolean mayRenderStartOfStream, long positionUs);

    public void u() {}

    public void v() {}

    public void w() {}

    public void x() {}

    public void y(androidx.media3.common.b[] formats, long startPositionUs, long offsetUs, p72 mediaPeriodId) {}

    public void z() {}
}
