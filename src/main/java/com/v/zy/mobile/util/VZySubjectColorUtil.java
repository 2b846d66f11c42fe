/*
 * Picks a rounded-corner background drawable for a subject label from its numeric category id. Ids
 * 1 to 10 each map to one colour drawable.
 */
package com.v.zy.mobile.util;

import android.widget.TextView;

import com.v.junior.R;

/**
 * 颜色工具类
 */
public class VZySubjectColorUtil
{
    /**
     * Only ids 1 to 10 change the background. Any other id, including 0 or a negative one, leaves
     * the view's current background in place, so a reused view keeps its old colour. Example:
     * categoryId 4 sets corner_green.
     */
    public  static void changeTextBackground(long categoryId , TextView mTextSubject){
        if (categoryId == 1L){
            mTextSubject.setBackgroundResource(R.drawable.corner_blue);
        }else if (categoryId == 2L){
            mTextSubject.setBackgroundResource(R.drawable.corner_brickred);
        }else if (categoryId == 3L){
            mTextSubject.setBackgroundResource(R.drawable.corner_brown);
        }else if (categoryId == 4L){
            mTextSubject.setBackgroundResource(R.drawable.corner_green);
        }else if (categoryId == 5L){
            mTextSubject.setBackgroundResource(R.drawable.corner_indigo);
        }else if (categoryId == 6L){
            mTextSubject.setBackgroundResource(R.drawable.corner_orange);
        }else if (categoryId == 7L){
            mTextSubject.setBackgroundResource(R.drawable.corner_red);
        }else if (categoryId == 8L){
            mTextSubject.setBackgroundResource(R.drawable.corner_skyblue);
        }else if (categoryId == 9L){
            mTextSubject.setBackgroundResource(R.drawable.corner_violet);
        }else if (categoryId == 10L){
            mTextSubject.setBackgroundResource(R.drawable.corner_yellow);
        }
    }

}
