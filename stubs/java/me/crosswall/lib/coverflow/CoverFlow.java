// Stand-in for the me.crosswall.lib.coverflow library, which no registry serves: sets a pager's page margin and a
// PageTransformer that shrinks the pages beside the centre one by the scale and shifts them toward it by the space size.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(ViewPager pager, final float scale, float pagerMargin, final float spaceSize) {
        pager.setPageMargin((int) pagerMargin);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float s = 1f - scale * Math.min(1f, Math.abs(position));
                page.setScaleX(s);
                page.setScaleY(s);
                page.setTranslationX(-position * spaceSize);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(pager, scale, pagerMargin, spaceSize);
        }
    }
}
