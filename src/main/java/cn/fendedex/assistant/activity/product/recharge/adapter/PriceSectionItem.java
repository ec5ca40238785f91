package cn.fendedex.assistant.activity.product.recharge.adapter;

/**
 * Mutable pair of a section label and its selected flag, read by the price section adapter when it
 * draws each row.
 */
public class PriceSectionItem {
    private boolean selected;
    private String text;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text){
        this.text = text;
    }
}
