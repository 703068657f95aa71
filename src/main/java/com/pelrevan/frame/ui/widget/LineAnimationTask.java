/*
 * Animation frame for LineView. It advances every LineItem in each group by one step and reposts
 * itself after 25 ms while any item is still short of its target. It redraws the view on every
 * frame, including the last.
 */
package com.pelrevan.frame.ui.widget;

import java.util.ArrayList;

class LineAnimationTask implements Runnable
{
	final LineView lineView;

	LineAnimationTask(LineView lineView) {
		this.lineView = lineView;
	}

	@Override
	public void run()
	{
		boolean isDirty = false;
		for (Object lineObject : lineView.dotGroups)
		{
			for (LineItem i : (ArrayList<LineItem>) lineObject)
			{
				i.step();
				if (!i.isAtTarget())
					isDirty = true;
			}
		}
		if (isDirty)
			lineView.postDelayed(this, 25L);
		lineView.invalidate();
	}
}
