/*
 * Holds two fee configurations, normal_fee and whole_fee, each a list of start, end and rate
 * entries plus a top_fee value.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

public class TradeCostModel {

    public FeeConfig normal_fee;

    public FeeConfig whole_fee;

    public static class Fee {
        public double start;
        public double end;
        public double rate;
    }

    public static class FeeConfig {
        public List<Fee> fee_config;
        public double top_fee;
    }
}
