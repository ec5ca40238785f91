/*
 * Holds one review reason, its display text and whether it is selected. VoteOptionAdapter reads
 * both to draw and highlight the cell.
 */
package cn.fendedex.assistant.activity.order.adapter;

/**
 * 评价理由选项：显示的文字和是否被选中。
 */
public class VoteOption {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
