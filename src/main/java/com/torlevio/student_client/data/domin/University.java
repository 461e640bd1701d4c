package com.torlevio.student_client.data.domin;

import java.io.Serializable;
import java.util.List;

/**
 * The universities read from the asset touniv.json: groups (e.g. a region) of universities. A
 * university is equal to another of the same name, so copies passed through intents still match
 * the ones of the list; isChecked is the picker's own state.
 */
public class University implements Serializable {

    private List<TounivsEntity> tounivs;

    public List<TounivsEntity> getTounivs() {
        return tounivs;
    }

    public static class TounivsEntity implements Serializable {

        private String name;
        private List<TounivEntity> tounivs;

        public String getName() {
            return name;
        }

        public List<TounivEntity> getTounivs() {
            return tounivs;
        }

        public static class TounivEntity implements Serializable {

            private String name;
            private boolean isChecked;

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof TounivEntity && name != null && name.equals(((TounivEntity) o).name);
            }

            @Override
            public int hashCode() {
                return name == null ? 0 : name.hashCode();
            }
        }
    }
}
