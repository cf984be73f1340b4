/*
 * Holds one player's label text and the ConstraintLayout constraints for that player's view, and
 * turns them into LayoutParams. Each constraint field holds a view id, with 0 meaning unset.
 * generateLayoutParams copies only the set ones, so any unset side keeps the LayoutParams default.
 */
package com.jalbevio.app.models.objects;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Player {

    public String name;
    public String number;

    public int startToStart;
    public int endToEnd;
    public int topToTop;
    public int bottomToBottom;

    public int startToEnd;
    public int endToStart;
    public int topToBottom;
    public int bottomToTop;

    public int marginTop;
    public int marginBottom;
    public int marginStart;
    public int marginEnd;

    public boolean packed;

    /**
     * Each instance gets a fresh id from View.generateViewId. It becomes the view's id when drawn
     * and is the target that neighboring players' constraints refer to.
     */
    public final int id = View.generateViewId();
    /**
     * -1 means no bias, and in that case generateLayoutParams leaves the default bias in place.
     */
    public float verticalBias = -1;


    public ConstraintLayout.LayoutParams generateLayoutParams() {

        ConstraintLayout.LayoutParams params;
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        if (startToStart != 0) {
            params.startToStart = startToStart;
        }
        if (endToEnd != 0) {
            params.endToEnd = endToEnd;
        }
        if (topToTop != 0) {
            params.topToTop = topToTop;
        }
        if (bottomToBottom != 0) {
            params.bottomToBottom = bottomToBottom;
        }


        if (startToEnd != 0) {
            params.startToEnd = startToEnd;
        }
        if (endToStart != 0) {
            params.endToStart = endToStart;
        }
        if (topToBottom != 0) {
            params.topToBottom = topToBottom;
        }
        if (bottomToTop != 0) {
            params.bottomToTop = bottomToTop;
        }

        if (verticalBias != -1) {
            params.verticalBias = verticalBias;
        }

        // Margins are copied without a check because their unset value, 0, already matches the
        // LayoutParams default.
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);

        // ConstraintLayout reads the chain style only from the chain head, so setting it on the
        // first player alone is enough.
        if (packed) {
            params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        }

        return params;
    }


}
