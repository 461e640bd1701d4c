/*
 * Models a three-level tree parsed from JSON: categories, the disciplines of each category and the
 * majors of each discipline, with each level held as a list field named after its JSON key.
 */
package com.torlevio.student_client.data.domin;

import java.io.Serializable;
import java.util.List;

/**
 * The subject tree read from the asset zhuanye.json: categories (acad marks the academic ones),
 * their disciplines (type 1 is shown) and the majors under each.
 */
public class Subjects {

    private List<ZhuanyeEntity> zhuanye;

    public List<ZhuanyeEntity> getZhuanye() {
        return zhuanye;
    }

    /**
     * A top-level category; it is not Serializable, so only the levels below it can be put into an
     * Intent or Bundle.
     */
    public static class ZhuanyeEntity {

        private String name;
        private String code;
        private boolean acad;
        private List<XuekesEntity> xuekes;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public boolean isAcad() {
            return acad;
        }

        public List<XuekesEntity> getXuekes() {
            return xuekes;
        }

        /**
         * A discipline. Because it and its majors are Serializable, one discipline can be put into
         * an Intent or Bundle as a single extra.
         */
        public static class XuekesEntity implements Serializable {

            private String name;
            private int type;
            private List<ZhuanyesEntity> zhuanyes;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public List<ZhuanyesEntity> getZhuanyes() {
                return zhuanyes;
            }

            /**
             * A major, the leaf of the tree, with no further list below it.
             */
            public static class ZhuanyesEntity implements Serializable {

                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
