// Stand-in for VerticalIntro's VerticalIntroItem: one intro page (colours and image as resource
// ids, title and text, their sizes in pixels), made with its Builder.
package com.luseen.verticalintrolibrary;

public class VerticalIntroItem {

    final int backgroundColor;
    final int image;
    final String title;
    final String text;
    final int titleColor;
    final int textColor;
    final int nextTextColor;
    final float titleSize;
    final float textSize;

    private VerticalIntroItem(Builder builder) {
        backgroundColor = builder.backgroundColor;
        image = builder.image;
        title = builder.title;
        text = builder.text;
        titleColor = builder.titleColor;
        textColor = builder.textColor;
        nextTextColor = builder.nextTextColor;
        titleSize = builder.titleSize;
        textSize = builder.textSize;
    }

    public static class Builder {

        private int backgroundColor;
        private int image;
        private String title;
        private String text;
        private int titleColor;
        private int textColor;
        private int nextTextColor;
        private float titleSize;
        private float textSize;

        public Builder backgroundColor(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        public Builder image(int drawableRes) {
            image = drawableRes;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder titleColor(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        public Builder textColor(int colorRes) {
            textColor = colorRes;
            return this;
        }

        public Builder nextTextColor(int colorRes) {
            nextTextColor = colorRes;
            return this;
        }

        public Builder titleSize(float sizePx) {
            titleSize = sizePx;
            return this;
        }

        public Builder textSize(float sizePx) {
            textSize = sizePx;
            return this;
        }

        public VerticalIntroItem build() {
            return new VerticalIntroItem(this);
        }
    }
}
