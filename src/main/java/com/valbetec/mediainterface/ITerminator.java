package com.valbetec.mediainterface;

import com.valbetec.mediatools.MediaBuffer;

/**
 * Last stage of a pipeline; it reports an int status instead of passing data on.
 */
public interface ITerminator {
    /* post data to terminator, Terminator is the end of pipeline */
    int postTerminatorOutput(MediaBuffer data);

    /* setDescription */
    boolean setDescription(int id,Object stuff);

    /* if need to start some thing */
    boolean startTerminator();

    /* if need to stop some thing */
    boolean stopTerminator();

    /* before this terminator destroy, will called */
    boolean releaseTerminator();
}
