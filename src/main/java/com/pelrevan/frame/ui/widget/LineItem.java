/*
 * Holds one animated point for LineView: its current position, its target position, and the value
 * and group it belongs to. step() moves each coordinate toward its target by a fixed 18 dp and
 * snaps to the target once within one step. LineAnimationTask repeats this until isAtTarget() is
 * true.
 */
package com.pelrevan.frame.ui.widget;

import android.graphics.Point;

import com.pelrevan.utils.date.DensityUtils;

/**
 * Utility class to help render the LineView or LineView derivatives
 */
class LineItem
{
	final LineView owner;
	int posX, posY;
	int targetX, targetY;
	int stepSize;
	int value, groupIndex;
	LineItem(LineView owner, int x, int y, int targetX, int targetY, Integer value, int groupIndex)
	{
		this.owner = owner;
		this.stepSize = DensityUtils.dip2px(owner.getContext(), 18.0F);
		this.posX = x;
		this.posY = y;
		this.groupIndex = groupIndex;
		setTarget(targetX, targetY, value, groupIndex);
	}

	/**
	 * For example, with pos 0, target 40 and step 18, the results are 18, then 36, which is closer
	 * than 18 to 40 and so snaps to 40.
	 */
	private int stepToward(int pos, int target, int stepSize)
	{
		if (pos < target)
		{
			pos += stepSize;
		} else if (pos > target)
		{
			pos -= stepSize;
		}
		if (Math.abs(target - pos) < stepSize)
			pos = target;

		return pos;
	}

	Point copyPositionTo(Point point)
	{
		point.set(posX, posY);
		return point;
	}

	/**
	 * Returns this so calls can be chained; the current position is kept, so the item animates
	 * from wherever it is now.
	 */
	LineItem setTarget(int x, int y, Integer value, int groupIndex)
	{
		this.targetX = x;
		this.targetY = y;
		// Unboxing a null value throws NullPointerException.
		this.value = value;
		this.groupIndex = groupIndex;
		return this;
	}

	boolean isAtTarget()
	{
		return this.posX == this.targetX && this.posY == this.targetY;
	}

	void step()
	{
		this.posX = stepToward(this.posX, this.targetX, this.stepSize);
		this.posY = stepToward(this.posY, this.targetY, this.stepSize);
	}

}
