package org.prilarex.comm.request;

/**
 * taskStarted runs on the thread that issued the request; taskFinished on the requester's worker thread.
 */
public interface IVReqTaskListener {
	void taskStarted();

	void taskFinished(VReqResultContext result);
}
