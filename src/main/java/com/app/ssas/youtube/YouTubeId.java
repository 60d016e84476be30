/*
 * Wraps a video or playlist id string, which getId returns unchanged.
 */
package com.app.ssas.youtube;

/**
 * The id of a YouTube video or playlist, as given.
 */
public class YouTubeId {
        protected String mId;

        public YouTubeId(String pId)
        {
                mId = pId;
        }

        public String getId()
        {
                return mId;
        }
}
