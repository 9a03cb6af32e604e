/*
 * Holds a quantity between 1 and a maximum and draws it as a four-row dialog centered on screen,
 * showing a title, the count, and the count times the unit price. drawDialog stores the maximum
 * and unit price on each call. handleKey and handlePointer then step count up or down with
 * wrap-around, using whatever bound the last draw supplied. reset returns the count to 1 for a new
 * selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// --------------------------------------------------------------------------
// CountDialog — generic quantity selector dialog with total price
// --------------------------------------------------------------------------
public final class CountDialog {

    // --------------------------------------------------------------
    // Selection state
    // --------------------------------------------------------------
    public int count = 1;// currently selected count
    /**
     * Set only by drawDialog, so the wrap bounds in handleKey and handlePointer come from the most
     * recent draw.
     */
    public int maxCount;   // maximum allowed count
    /**
     * Also copied in drawDialog, and totalPrice reads it, so totalPrice matches the dialog only
     * after a draw with the same price.
     */
    public int unitPrice;   // 单价

    //数量重置为1
    public final void reset() {
        // Only count is reset; maxCount and unitPrice keep the values from the last draw.
        count = 1;
    }

    //计算总价
    public final int totalPrice() {
        // Plain int product: for example, count 3 at unit price 250 gives 750.
        return count * unitPrice;
    }


    /*******************************
     * 渲染方法： 绘制弹窗
     *******************************/
    public final void drawDialog(final Graphics g, final String titleText, final int pricePerUnit, final int maxCount) {
        // 保存最大数量和单价
        this.maxCount = maxCount;
        this.unitPrice = pricePerUnit;

        // 计算弹窗宽度（根据标题和总价文本长度）
        int titleWidth = 0;

        // 计算标题宽度
        for (int i = 0; i < titleText.length(); i++) {
            // The title width is summed character by character from GameConfig.font.
            titleWidth += GameConfig.font.charWidth(titleText.charAt(i));
        }
        // 加上"<"和">"的宽度
        titleWidth += GameConfig.font.charWidth('<');
        // The drawn title is wrapped in angle brackets, so their widths are added to keep the box
        // wide enough.
        titleWidth += GameConfig.font.charWidth('>');

        // 计算总价文本宽度
        String priceSample = "总价:999999";
        int priceTextWidth = 0;
        for (int i = 0; i < priceSample.length(); i++) {
            priceTextWidth += GameConfig.font.charWidth(priceSample.charAt(i));
        }

        // The width is 12 px of padding on each side of the wider text, so a 90 px title and an 80
        // px price give 12 + 90 + 12 = 114.
        int dialogWidth = 12;
        int textWidth = priceTextWidth;
        if (titleWidth > textWidth) {
            textWidth = titleWidth;
        }
        // The height is four rows of font height plus 3 px, plus 6 px, so a 12 px font gives 15 *
        // 4 + 6 = 66. Each text row is drawn at its row's midpoint with anchor 17 (TOP|HCENTER) at
        // the screen's horizontal middle.
        dialogWidth += textWidth + 12;

        // 弹窗高度（四行）
        int dialogHeight = (GameConfig.font.getHeight() + 3) * 4 + 6;

        // 绘制弹窗背景
        GfxUtil.drawPanel(g, (GameConfig.screenWidth >> 1) - (dialogWidth >> 1), (GameConfig.screenHeight >> 1) - (dialogHeight >> 1), dialogWidth, dialogHeight, true);

        // 绘制标题
        GfxUtil.drawText(g, new StringBuffer().append("<").append(titleText).append(">").toString(),
                GameConfig.screenWidth >> 1,
                ((GameConfig.screenHeight >> 1) - (dialogHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3 >> 1),
                17, 16777215, 0);

        // 绘制数量
        GfxUtil.drawText(g, new StringBuffer().append("x ").append(count).toString(), GameConfig.screenWidth >> 1,
                ((GameConfig.screenHeight >> 1) - (dialogHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3) + (GameConfig.font.getHeight() + 3 >> 1),
                17, 16777215, 0);

        // 绘制总价
        GfxUtil.drawText(g, new StringBuffer().append(GameConfig.labelTexts[26]).append(":").append(count * pricePerUnit).toString(),
                GameConfig.screenWidth >> 1,
                ((GameConfig.screenHeight >> 1) - (dialogHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3) * 2 + (GameConfig.font.getHeight() + 3 >> 1),
                17, 16777215, 0);

        // 绘制分隔线
        GfxUtil.drawSeparator(g, (GameConfig.screenWidth >> 1) - (dialogWidth >> 1) + 15,
                ((GameConfig.screenHeight >> 1) - (dialogHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3) + 3 + (GameConfig.font.getHeight() + 3 >> 1),
                dialogWidth - 30, true);
    }


    /***************************
     * 事件：游戏事件按下
     ***************************/
    public final void handleKey(final int keyCode) {
        if ((keyCode == GameConfig.keyRight) || (keyCode == GameConfig.keyNum6)) {
            // Right wraps past the maximum back to 1: with maxCount 5, count 5 becomes 1.
            if (++count > maxCount) {
                count = 1;
            }
        } else if ((keyCode == GameConfig.keyLeft) || (keyCode == GameConfig.keyNum4)) {
            // Left wraps below 1 to the maximum, so count 1 becomes 5 when maxCount is 5.
            if (--count < 1) {
                count = maxCount;
            }
        }
    }

    //事件：触摸按下
    public final void handlePointer(final int x, final int y) {
        // Touch uses the same wrap rules as keys, and the right zone is checked first, so a point
        // inside both zones only increments.
        if (GfxUtil.hitTest(x, y, GameConfig.touchRight, true)) {
            if (++count > maxCount) {
                count = 1;
            }
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchLeft, true)) {
            if (--count < 1) {
                count = maxCount;
            }
        }
    }

}
