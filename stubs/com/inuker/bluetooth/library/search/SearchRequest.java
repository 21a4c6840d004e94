/*
 * Stand-in for the BLE client library's search request (com.inuker.bluetooth.library): a list of
 * search phases; the stand-in client uses only their total duration.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final long duration;

    private SearchRequest(long duration) {
        this.duration = duration;
    }

    /** Sum of all phase durations in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private long duration;

        public Builder searchBluetoothLeDevice(int duration) {
            this.duration += duration;
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration += (long) duration * times;
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            this.duration += duration;
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            this.duration += (long) duration * times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
