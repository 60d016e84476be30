/*
 * Wraps a numeric format id taken from the text before the first slash, so "22/1280x720" gives 22.
 * Two formats are equal when their ids match.
 */
package com.app.ssas.youtube;

public class Format {
        protected int mId;

        public Format(String pFormatString)
        {
                mId = Integer.parseInt(pFormatString.split("/")[0]);
        }

        public Format(int pId)
        {
                mId = pId;
        }

        public int getId()
        {
                return mId;
        }

        @Override
        public boolean equals(Object pObject)
        {
                return pObject instanceof Format && ((Format)pObject).mId == mId;
        }
}
