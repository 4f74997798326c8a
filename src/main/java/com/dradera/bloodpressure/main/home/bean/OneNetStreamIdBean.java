/*
 * Nests the result three levels deep: a list of datastreams, each holding a list of datapoints,
 * and each datapoint a timestamp at and a value, both strings. Reading one value takes
 * getDatastreams().get(i).getDatapoints().get(j).getValue(). Either list may be null or empty, so
 * a caller must check before indexing. OneNetStreamId5505Bean reuses this shape unchanged.
 */
package com.dradera.bloodpressure.main.home.bean;

import java.util.List;

/**
 * OneNet 数据流查询（devices/{id}/datapoints?datastream_id=）的 data
 */
public class OneNetStreamIdBean {
    private List<Datastreams> datastreams;

    public List<Datastreams> getDatastreams() {
        return datastreams;
    }

    public void setDatastreams(List<Datastreams> datastreams) {
        this.datastreams = datastreams;
    }

    public static class Datastreams {
        private List<Datapoints> datapoints;

        public List<Datapoints> getDatapoints() {
            return datapoints;
        }

        public void setDatapoints(List<Datapoints> datapoints) {
            this.datapoints = datapoints;
        }

        public static class Datapoints {
            private String at;
            private String value;

            public String getAt() {
                return at;
            }

            public void setAt(String at) {
                this.at = at;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
