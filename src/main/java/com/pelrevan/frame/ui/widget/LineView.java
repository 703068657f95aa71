/*
 * Draws one or more integer series as a line chart over a grid, with labels along the bottom,
 * coloured dots, connecting lines and balloon popups. setBottomTextList must come first: it
 * measures the labels, may widen columns and margins, and builds xPositions. setDataList then
 * checks each series against the label count, picks gridStep and calls recalculateLayout.
 * recalculateLayout also runs from onMeasure once viewHeight is known, and sets the row count,
 * topMargin, yPositions and then the LineItem dots that onDraw and findDotAt read. A tap on a dot
 * sets selectedDot, whose popup onDraw draws last.
 */
package com.pelrevan.frame.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.utils.date.DensityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * The lists are raw ArrayLists. dataList and dotGroups hold one inner list per series (Integer
 * values and LineItems respectively), and xPositions and yPositions hold Integer pixel
 * coordinates.
 */
public class LineView extends View {

    //顶边距
    private final int defaultTopMargin;
    /**
     * Starts equal to defaultTopMargin; updateTopMargin replaces it on every layout pass and
     * raises it when rows are too short for a popup above the top dot.
     */
    private int topMargin;
    //左边距
    private int leftMargin;
    //刻度间距
    private int columnWidth;
    //气球边缘
    private final int popupBorder;
    //气球padding
    private final int popupPadding;
    //底边距
    private final int bottomPadding;
    //x轴标尺距离
    private final int axisGap;
    //小球内径
    private final int dotInnerRadius;
    //小球外径
    private final int dotOuterRadius;
    //刻度个数
    private final int defaultDivisions;
    //刻度
    private final int minStep;
    //刻度线颜色
    private final int gridLineColor;
    // 字体颜色（灰色）
    private final int bottomTextColor;
    //气球
    private final int popupGap = 25;
    //底部刻度文字
    private ArrayList bottomTextList;
    // 底部刻度文字高度、底部刻度文字的最大值距离底部的距离
    private int textHeight, textBottom;
    //布局范围
    private int viewHeight;
    // 数据List
    private ArrayList dataList;

    // 临时列表:刻度字符串列表
    private ArrayList pendingList;
    // 点击、按下或释放（选择）的球
    private LineItem pressedDot, selectedDot;
    //文字画笔
    private Paint bottomTextPaint;
    //气球画笔
    private Paint popupPaint;
    // 是否自动根据最大值设置刻度间隔
    private boolean autoMaxEnabled = true;
    // 是否根据底部文字宽度自动调整刻度间距
    private boolean autoWidthEnabled = true;
    // 横向网格线间隔
    private int gridStep = 10;
    //x坐标
    private ArrayList xPositions;
    //y坐标
    private ArrayList yPositions;
    //小球绘制
    ArrayList dotGroups;
    //气球数据
    private ArrayList extraDots;

    //虚线
    private Boolean dashedLine;
    //气球显示类型
    private int popupMode;
    //气球是否显示
    public boolean selectedVisible = true;
    //线条颜色
    private String[] lineColors;
    //气球资源
    private int[] popupDrawables;
    /**
     * Passed to every copyPositionTo call in onDraw, so all popups share this one Point.
     */
    private final Point tempPoint = new Point();
    // 重新绘制计时器
    private Runnable invalidateRunnable;

    public LineView(Context context) {
        this(context, null);
    }

    /**
     * Sizes are converted from dp or sp once, so they follow the device density. leftMargin starts
     * at two thirds of the 45dp column width and, like columnWidth, may later be raised by
     * setBottomTextList.
     */
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 顶边距
        this.topMargin = DensityUtils.dip2px(getContext(), 12f);
        // 左边距
        this.leftMargin = (DensityUtils.dip2px(getContext(), 45f) / 3) * 2;
        // 刻度间距
        this.columnWidth = DensityUtils.dip2px(getContext(), 45f);
        // 气球伸缩背景
        this.popupBorder = DensityUtils.dip2px(getContext(), 2f);
        // 气球伸缩背景边距
        this.popupPadding = DensityUtils.dip2px(getContext(), 5f);
        // 底边距
        this.bottomPadding = DensityUtils.sp2px(getContext(), 5f);
        // x轴标尺距离
        this.axisGap = DensityUtils.sp2px(getContext(), 22f);
        // 小球内径
        this.dotInnerRadius = DensityUtils.dip2px(getContext(), 2f);
        // 小球外径
        this.dotOuterRadius = DensityUtils.dip2px(getContext(), 5f);
        //顶边距
        this.defaultTopMargin = DensityUtils.dip2px(getContext(), 12f);
        //刻度个数
        this.defaultDivisions = 4;
        //刻度距离
        this.minStep = 1;
        //刻度线颜色
        this.gridLineColor = Color.parseColor("#EEEEEE");
        //文字颜色
        this.bottomTextColor = Color.parseColor("#9B9A9B");
        //气球类型
        this.popupMode = 3;
        //虚线
        this.dashedLine = false;
        //线条颜色
        this.lineColors = new String[]{"#e74c3c", "#2980b9", "#1abc9c"};
        //气球资源
        this.popupDrawables = new int[]{R.drawable.popup_red, R.drawable.popup_blue, R.drawable.popup_green};
        // X坐标数据
        this.xPositions = new ArrayList();
        // Y坐标数据
        this.yPositions = new ArrayList();
        // 小球绘制列表
        this.dotGroups = new ArrayList();
        // 气球数据
        this.extraDots = new ArrayList();
        // 气球画笔
        this.popupPaint = new Paint();
        // 底部文字画笔
        this.bottomTextPaint = new Paint();
        // 底部刻度文字列表
        this.bottomTextList = new ArrayList();
        // 重新绘制计时器
        this.invalidateRunnable = new LineAnimationTask(this);

        // White, centred text, so drawPopup can draw its label at the popup's centre x.
        popupPaint.setAntiAlias(true);
        popupPaint.setColor(Color.WHITE);
        popupPaint.setTextSize(DensityUtils.sp2px(getContext(), 13f));
        popupPaint.setStrokeWidth(5);
        popupPaint.setTextAlign(Paint.Align.CENTER);

        // Centre alignment puts each bottom label on its column's x position.
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12f));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(bottomTextColor);
    }

    /**
     * Resolves a measure spec against the preferred size i: EXACTLY takes the spec size, AT_MOST
     * the smaller of the two, and UNSPECIFIED i itself.
     */
    private int measureSize(int measureSpec, int i) {
        int result = i;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(i, specSize);
        }
        return result;
    }

    /**
     * The order matters: updateTopMargin sets topMargin, updateYPositions uses it, and
     * updateDotData reads the fresh yPositions.
     */
    private void recalculateLayout() {
        int verticalGridNum = this.getVerticalGridNum();
        this.updateTopMargin(verticalGridNum);
        this.updateYPositions(verticalGridNum);
        this.updateDotData(verticalGridNum);
    }

    /**
     * Builds horizontalGridNum + 1 column positions; e.g. leftMargin 30 and columnWidth 45 with 3
     * columns give 30, 75, 120, 165.
     */
    private void updateXPositions(int horizontalGridNum) {
        this.xPositions.clear();
        for (int i = 0; i < horizontalGridNum + 1; ++i) {
            this.xPositions.add(this.leftMargin + this.columnWidth * i);
        }
    }

    private void drawDots(Canvas canvas) {
        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        Paint dotInner = new Paint(dotPaint);
        dotInner.setColor(Color.parseColor("#FFFFFF"));
        if (this.dotGroups != null && !this.dotGroups.isEmpty()) {
            // Series colours cycle through lineColors by index mod 3, so a fourth series reuses
            // the first colour.
            for (int i = 0; i < this.dotGroups.size(); i++) {
                //设置线色
                dotPaint.setColor(Color.parseColor(this.lineColors[i % 3]));
                for (LineItem dot : (ArrayList<LineItem>) this.dotGroups.get(i)) {
                    // Dots with a value of 0 or below are not drawn. The white inner circle over
                    // the coloured outer one leaves a ring dotOuterRadius - dotInnerRadius wide.
                    if (dot.value > 0) {
                        canvas.drawCircle(dot.posX, dot.posY, this.dotOuterRadius, dotPaint);
                        canvas.drawCircle(dot.posX, dot.posY, this.dotInnerRadius, dotInner);
                    }
                }
            }
        }
    }

    private void drawPopup(Canvas canvas, String text, Point p, int drawable) {
        // Values 1 to 5 are replaced by rating words; any other text is shown unchanged.
        switch (text) {
            case "1":
                text = "差";
                break;
            case "2":
                text = "较差";
                break;
            case "3":
                text = "一般";
                break;
            case "4":
                text = "好";
                break;
            case "5":
                text = "很好";
                break;
        }
        // A one-character label gets 8dp side padding instead of 5dp, so the balloon keeps some
        // width.
        boolean isSingle = text.length() == 1;
        int paddingLR = DensityUtils.dip2px(getContext(), isSingle ? 8f : 5f);
        int centerX = p.x;
        int bottomY = p.y - DensityUtils.dip2px(getContext(), 5f);
        Rect rect = new Rect();
        popupPaint.getTextBounds(text, 0, text.length(), rect);
        // The balloon sits above the point. Its bottom edge is popupBorder - popupPadding below
        // bottomY, and its top leaves room for the text height, popupGap, two borders and the
        // padding.
        Rect popupBounds = new Rect(
                centerX - rect.width() / 2 - paddingLR,
                bottomY - rect.height() - this.popupGap - this.popupBorder * 2 - this.popupPadding,
                centerX + rect.width() / 2 + paddingLR,
                bottomY + this.popupBorder - this.popupPadding
        );
        // The drawable id must resolve to a nine-patch or this cast throws; it is stretched to
        // popupBounds and the text is drawn over it.
        NinePatchDrawable npd = (NinePatchDrawable) this.getResources().getDrawable(drawable);
        npd.setBounds(popupBounds);
        npd.draw(canvas);
        // The baseline sits popupGap + popupPadding above bottomY, inside the balloon.
        canvas.drawText(text, centerX, bottomY - this.popupGap - this.popupPadding, popupPaint);
    }

    /**
     * Hit test against a square of side columnWidth centred on each dot. Groups and points are
     * checked in order and the first match wins, so where the squares of two series overlap, the
     * earlier series is picked. Returns null when there are no dots or no square holds the point.
     */
    private LineItem findDotAt(int x, int y) {
        if (!this.dotGroups.isEmpty()) {
            int d = this.columnWidth / 2;
            Region r = new Region();
            for (ArrayList group : (ArrayList<ArrayList>) this.dotGroups) {
                for (LineItem dot : (ArrayList<LineItem>) group) {
                    int centerX = dot.posX;
                    int centerY = dot.posY;
                    r.set(centerX - d, centerY - d, centerX + d, centerY + d);
                    if (r.contains(x, y)) {
                        return dot;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void updateYPositions(int verticalGridNum) {
        this.yPositions.clear();
        // Row 0 is the top line at topMargin and row verticalGridNum is the bottom; e.g. topMargin
        // 12, a usable height of 200 and 4 rows give 12, 62, 112, 162, 212. The multiply comes
        // before the integer divide, so rounding error does not add up across rows.
        for (int i = 0; i < verticalGridNum + 1; ++i) {
            //设置刻度内容距离:画布高度-上边距-bottomText(文字)高度-下边距-标尺距离-bottomText(文字)的最大值距离底边数值 / 刻度个数 * i
            this.yPositions.add(this.topMargin + (this.viewHeight - this.topMargin - this.textHeight - this.bottomPadding - this.axisGap - this.textBottom) * i / verticalGridNum);
        }

    }

    private void drawConnectingLines(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 2f));
        for (int group_index = 0; group_index < this.dotGroups.size(); group_index++) {
            //设置颜色
            linePaint.setColor(Color.parseColor(this.lineColors[group_index % 3]));
            // A segment is drawn only when both its end points have a value above 0, so a zero
            // breaks the line.
            for (int point_index = 0; point_index < ((ArrayList) this.dotGroups.get(group_index)).size() - 1; point_index++) {
                if (((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index)).value > 0
                        && (((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index + 1)).value > 0)) {
                    //线绘制范围
                    canvas.drawLine(((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index)).posX,
                            ((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index)).posY,
                            ((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index + 1)).posX,
                            ((LineItem) ((ArrayList) this.dotGroups.get(group_index)).get(point_index + 1)).posY,
                            linePaint);
                }
            }
        }
    }

    /**
     * Existing LineItems are retargeted in place and missing ones appended. Trailing extras are
     * then removed, so each group ends with exactly as many items as its data list. Groups are
     * added or removed so there is one per data list.
     */
    private void updateDotData(int verticalGridNum) {
        // With no data the groups are left as they are and only the redraw task is reposted.
        if (this.dataList != null && !this.dataList.isEmpty()) {
            int xValue, yValue;
            //小球组计数
            while (this.dotGroups.size() < this.dataList.size()) {
                this.dotGroups.add(new ArrayList());
            }
            while (this.dotGroups.size() > this.dataList.size()) {
                this.dotGroups.remove(this.dotGroups.size() - 1);
            }
            //小球组下标
            for (int group_index = 0; group_index < this.dataList.size(); group_index++) {
                // The item count is read before the loop, so items appended in this pass are not
                // counted; point_index > itemCount - 1 then marks points that have no existing
                // item.
                int itemCount = ((ArrayList) this.dotGroups.get(group_index)).isEmpty() ? 0 : ((ArrayList) this.dotGroups.get(group_index)).size();
                //小球绘制
                for (int point_index = 0; point_index < ((ArrayList) this.dataList.get(group_index)).size(); point_index++) {
                    // Point i uses column i, and value v uses row verticalGridNum - v counted from
                    // the top. getVerticalGridNum keeps the row count above every value, so the
                    // highest value lands at row 1 or lower; e.g. with 8 rows, a 7 uses
                    // yPositions[1] and a 0 uses the bottom row yPositions[8].
                    xValue = ((Integer) this.xPositions.get(point_index)).intValue();
                    // A value below 0 sits on the bottom row like 0; neither is drawn.
                    yValue = ((Integer) this.yPositions.get(verticalGridNum - Math.max(0, ((Integer) ((ArrayList) this.dataList.get(group_index)).get(point_index)).intValue()))).intValue();
                    if (point_index > itemCount - 1) {
                        ((ArrayList) this.dotGroups.get(group_index))
                                .add(new LineItem(this, xValue, 0, xValue, yValue, (Integer) ((ArrayList) this.dataList.get(group_index)).get(point_index), group_index));
                    } else {
                        ((ArrayList) this.dotGroups.get(group_index))
                                .set(point_index, ((LineItem) ((ArrayList) dotGroups.get(group_index)).get(point_index))
                                        .setTarget(xValue, yValue, (Integer) ((ArrayList) this.dataList.get(group_index)).get(point_index), group_index));
                    }
                }

                // delta is how many old items exceed the new data length; e.g. 6 old items and 4
                // values remove the last 2.
                int delta = ((ArrayList) this.dotGroups.get(group_index)).size() - ((ArrayList) this.dataList.get(group_index)).size();
                for (int i = 0; i < delta; ++i) {
                    ((ArrayList) this.dotGroups.get(group_index)).remove(((ArrayList) this.dotGroups.get(group_index)).size() - 1);
                }
            }
        }

        // Removing the pending run first leaves at most one queued invalidateRunnable, however
        // often the layout is recalculated.
        this.removeCallbacks(this.invalidateRunnable);
        this.post(this.invalidateRunnable);
    }

    private void drawGrid(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1f));
        gridPaint.setColor(this.gridLineColor);
        //设置虚线
        DashPathEffect effects = new DashPathEffect(new float[]{10, 5, 10, 5}, 1);
        // 绘制Vertical lines(刻度距离)
        for (int i = 0; i < this.xPositions.size(); i++) {
            // Vertical lines run from the top down to the label band, at viewHeight -
            // bottomPadding - textHeight - textBottom.
            canvas.drawLine(((Integer) this.xPositions.get(i)).intValue(), 0, ((Integer) this.xPositions.get(i)).intValue(), this.viewHeight - this.bottomPadding - this.textHeight - this.textBottom, gridPaint);
        }

        // 绘制horizontal lines(横线): dashed here when dashedLine is set, else solid below
        if (this.dashedLine) {
            gridPaint.setPathEffect(effects);
            Path linePath = new Path();
            //根据数据量绘制x轴内容刻度
            for (int i = 0; i < this.yPositions.size(); i++) {
                // Rows are counted from the bottom, so the bottom line is always drawn, plus every
                // gridStep-th row above it; with 11 rows and gridStep 10, rows 10 and 0 get a
                // line.
                if ((this.yPositions.size() - 1 - i) % gridStep == 0) {
                    linePath.moveTo(0, ((Integer) this.yPositions.get(i)).intValue());
                    linePath.lineTo(this.getWidth(), ((Integer) this.yPositions.get(i)).intValue());
                    canvas.drawPath(linePath, gridPaint);
                }
            }
        }

        // 在底部绘制horizontal lines(字符串)
        if (this.bottomTextList != null) {
            for (int x = 0; x < this.bottomTextList.size(); ++x) {
                // Labels are centred on leftMargin + columnWidth * x, the same x as xPositions,
                // with the baseline textBottom above the view's bottom so descenders stay inside.
                canvas.drawText(
                        (String) this.bottomTextList.get(x),
                        this.leftMargin + this.columnWidth * x,
                        this.viewHeight - this.textBottom,
                        this.bottomTextPaint
                );
            }
        }

        // Solid horizontal lines, under the same row rule, are drawn when dashedLine is false.
        if (!this.dashedLine) {
            for (int i = 0; i < this.yPositions.size(); i++) {
                if ((this.yPositions.size() - 1 - i) % gridStep == 0) {
                    canvas.drawLine(0, ((Integer) this.yPositions.get(i)).intValue(), this.getWidth(), ((Integer) this.yPositions.get(i)).intValue(), gridPaint);
                }
            }
        }
    }

    private void updateTopMargin(int verticalGridNum) {
        // The available height is split into verticalGridNum + 2 steps. When one step is shorter
        // than a popup, topMargin grows to the popup height plus both dot radii plus 2 px, so a
        // popup over a top-row dot stays in the view; otherwise it returns to defaultTopMargin.
        int singleStep = (this.viewHeight - this.topMargin - this.textHeight - this.bottomPadding) / (verticalGridNum + 2);
        if (singleStep < this.getPopupHeight()) {
            this.topMargin = this.getPopupHeight() + this.dotOuterRadius + this.dotInnerRadius + 2;
        } else {
            this.topMargin = this.defaultTopMargin;
        }

    }

    private int getPopupDrawable(int value) {
        int result;
        // Value 1 picks the first drawable and 5 the third; every other value, including 0 and
        // out-of-range ones, picks the second.
        switch (value) {
            case 1:
                result = this.popupDrawables[0];
                break;
            case 2:
            case 3:
            case 4:
                result = this.popupDrawables[1];
                break;
            case 5:
                result = this.popupDrawables[2];
                break;
            default:
                result = this.popupDrawables[1];
                break;
        }

        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        // The preferred width fits all columns plus leftMargin on both sides; e.g. 5 labels,
        // columnWidth 45 and leftMargin 30 give 4 * 45 + 60 = 240.
        int defaultSize = this.getHorizontalGridNum() * this.columnWidth + this.leftMargin * 2;
        return this.measureSize(widthMeasureSpec, defaultSize);
    }

    private int measureHeight(int heightMeasureSpec) {
        // The preferred height is 0, so only an EXACTLY height spec gives a non-zero height;
        // AT_MOST takes min(0, size) and UNSPECIFIED takes 0.
        int defaultSize = 0;
        return this.measureSize(heightMeasureSpec, defaultSize);
    }

    private int getHorizontalGridNum() {
        // The column count is the number of labels minus one, at least 1: 5 labels give 4, while 0
        // or 1 labels give 1.
        int result = this.bottomTextList.size() - 1;

        if (result < 1) {
            result = 1;
        }
        return result;
    }

    /**
     * Height of a popup sized for the glyph "9", using the drawPopup formula without side padding.
     * It comes to text height + popupGap + 3 * popupBorder, since the padding terms cancel.
     */
    private int getPopupHeight() {
        Rect rect = new Rect();
        this.popupPaint.getTextBounds("9", 0, "9".length(), rect);
        Rect popupBounds = new Rect(
                -rect.width() / 2,
                -rect.height() - this.popupGap - this.popupBorder * 2 - this.popupPadding,
                rect.width() / 2,
                this.popupBorder - this.popupPadding
        );
        return popupBounds.height();
    }

    /**
     * The row count is the larger of defaultDivisions (4) and the largest value + 1; e.g. a
     * largest value of 6 gives 7 rows, and a largest value of 2 still gives 4.
     */
    private int getVerticalGridNum() {
        if (this.dataList != null && !this.dataList.isEmpty()) {
            int max = this.defaultDivisions;
            for (ArrayList list : (ArrayList<ArrayList>) this.dataList) {
                for (Integer integer : (ArrayList<Integer>) list) {
                    if (max < integer.intValue() + 1) {
                        max = integer.intValue() + 1;
                    }
                }
            }
            return max;
        } else {
            return this.defaultDivisions;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw order puts the grid under the lines, the lines under the dots and the popups on
        // top, with the selected dot's popup last.
        this.drawGrid(canvas);
        this.drawConnectingLines(canvas);
        this.drawDots(canvas);
        //气球绘制
        int maxValue, minValue;
        // After updateDotData there is one group per dataList entry, so the same index reads the
        // series' max and min.
        for (int group_index = 0; group_index < this.dotGroups.size(); group_index++) {
            maxValue = (Integer) Collections.max((Collection) this.dataList.get(group_index));
            minValue = (Integer) Collections.min((Collection) this.dataList.get(group_index));
            for (Iterator iterator = ((ArrayList) this.dotGroups.get(group_index)).iterator(); iterator.hasNext(); ) {
                LineItem item = (LineItem) iterator.next();
                // popupMode 1 labels every dot above 0, and mode 2 labels only the series' highest
                // and lowest values above 0. Other modes, including the default 3, draw no popup
                // here. In mode 2, a value equal to both max and min has its popup drawn twice in
                // the same place.
                if (this.popupMode == 1) {
                    if (item.value > 0) {
                        this.drawPopup(canvas, String.valueOf(item.value), item.copyPositionTo(this.tempPoint), this.getPopupDrawable(item.value));
                    }
                } else if (this.popupMode == 2) {
                    if (item.value == maxValue && item.value > 0) {
                        this.drawPopup(canvas, String.valueOf(item.value), item.copyPositionTo(this.tempPoint), this.getPopupDrawable(item.value));
                    }
                    if (item.value == minValue && item.value > 0) {
                        this.drawPopup(canvas, String.valueOf(item.value), item.copyPositionTo(this.tempPoint), this.getPopupDrawable(item.value));
                    }
                }
            }
        }

        // The tapped dot's popup is drawn whatever popupMode is, as long as selectedVisible is
        // set.
        if (this.selectedVisible && this.selectedDot != null) {
            this.drawPopup(canvas, String.valueOf(this.selectedDot.value), this.selectedDot.copyPositionTo(this.tempPoint), this.getPopupDrawable(this.selectedDot.value));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = this.measureWidth(widthMeasureSpec);
        // viewHeight must be stored before recalculateLayout, since topMargin and yPositions are
        // derived from it.
        this.viewHeight = this.measureHeight(heightMeasureSpec);
        this.recalculateLayout();
        this.setMeasuredDimension(measureWidth, this.viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dot under the down point is remembered; on up it becomes selectedDot only if the
        // down hit a dot, so a tap on empty space keeps the previous selection. Returning true
        // keeps the gesture's later events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressedDot = this.findDotAt((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.pressedDot != null) {
            this.selectedDot = this.pressedDot;
            this.pressedDot = null;
            this.postInvalidate();
        }

        return true;
    }


    /**
     * Must run before setDataList, which rejects any series longer than this list.
     */
    public void setBottomTextList(ArrayList bottomTextList) {
        this.pendingList = null;
        this.bottomTextList = bottomTextList;
        int textMaxWidth = 0;
        String temp = "";
        Rect rect = new Rect();
        // textBottom restarts at 0 and becomes the deepest descent (rect.bottom) of any label.
        this.textBottom = 0;
        //循环刻度内容数据
        for (Iterator iterator = bottomTextList.iterator(); iterator.hasNext(); ) {
            String str = (String) iterator.next();
            //如果画笔描述的有效中心矩形,一个文本字符串的字符而已，因此,基于矩形的中心矩形时必须提供在DRAWTEXT(java.lang.String, int, int, int, 内int, 画笔)。
            this.bottomTextPaint.getTextBounds(str, 0, str.length(), rect);
            //记录画笔矩形中心高度---绘制当前内容文字高度
            if (this.textHeight < rect.height()) {
                this.textHeight = rect.height();
            }
            //  字符串的最大值
            if (this.autoWidthEnabled) {
                if (textMaxWidth < rect.width()) {
                    textMaxWidth = rect.width();
                    // temp keeps the widest label; one of its characters is added below as
                    // spacing.
                    temp = str;
                }
            }
            //最大值距离底部的距离
            if (this.textBottom < Math.abs(rect.bottom)) {
                this.textBottom = Math.abs(rect.bottom);
            }
        }
        if (this.autoWidthEnabled) {
            if (this.columnWidth < textMaxWidth) {
                // A column narrower than the widest label becomes that width plus the width of the
                // label's first character; e.g. a 60 px label starting with a 12 px glyph gives
                // columnWidth 72. Neither columnWidth nor leftMargin is ever lowered here.
                this.columnWidth = textMaxWidth + (int) this.bottomTextPaint.measureText(temp, 0, 1);
            }
            // A leftMargin of at least half the widest label keeps the first centred label inside
            // the view.
            if (this.leftMargin < textMaxWidth / 2) {
                this.leftMargin = textMaxWidth / 2;
            }
        }
        this.updateXPositions(this.getHorizontalGridNum());
    }

    public void setDataList(ArrayList dataList) {
        // The selection is cleared because old LineItems may be retargeted or removed.
        this.selectedDot = null;
        this.dataList = dataList;
        //数据规范性验证
        for (ArrayList list : (ArrayList<ArrayList>) dataList) {
            // Throws a RuntimeException for the first series longer than the labels; by then
            // dataList and selectedDot have already been replaced.
            if (list.size() > bottomTextList.size()) {
                throw new RuntimeException("chartkit.LineView error: dataList.size() > bottomTextList.size() !!!");
            }
        }

        int largestValue = 0;
        for (ArrayList list : (ArrayList<ArrayList>) dataList) {

            if (autoMaxEnabled) {
                //最大值
                for (Integer value : (ArrayList<Integer>) list) {
                    if (largestValue < value.intValue()) {
                        largestValue = value;
                    }
                }
            }
            // gridStep becomes the smallest power of ten not below largestValue / 10 (integer
            // division); e.g. 250 gives 100, 50 gives 10 and 9 gives 1. largestValue is a running
            // maximum over all series, so the last pass reflects the overall largest. With
            // autoMaxEnabled false it stays 0 and gridStep is 1.
            gridStep = 1;//10的多少次幂
            while (largestValue / 10 > gridStep) {
                gridStep = gridStep * 10;
            }
        }
        this.recalculateLayout();

        this.selectedVisible = true;
        this.setMinimumWidth(0);
        this.postInvalidate();
    }

    public void setDrawDotLine(Boolean enable) {
        // Takes effect on the next draw; no redraw is requested here.
        this.dashedLine = enable;
    }

    public void setShowPopup(int popupType) {
        // 1 shows every positive value and 2 only each series' max and min; takes effect on the
        // next draw.
        this.popupMode = popupType;
    }

}
