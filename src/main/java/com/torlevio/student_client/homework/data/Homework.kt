/*
 * Holds one page of homework records parsed from a paged list response, together with the page's
 * position flags and sort entries. Nested classes describe each record, its attached images and
 * each sort order. The presenter's getMineHomeworkList reads the size of content to decide whether
 * page zero is empty.
 */
package com.torlevio.student_client.homework.data

class Homework {
    var isLast: Boolean = false
    var totalPages: Int? = null
    var totalElements: Int? = null
    var isFirst: Boolean = false
    var numberOfElements: Int = 10
    var size: Int = 10
    var number: Int = 0
    /**
     * If this is null or empty on page zero, the presenter shows its no-data view instead of the
     * list.
     */
    var content: List<ContentEntity>? = null
    var sort: List<SortEntity>? = null

    class ContentEntity {
        var id: Int = 0
        var content: String? = null
        var username: String? = null
        var state: String? = null
        /**
         * Unlike the other text fields, avatar defaults to an empty string, not null.
         */
        var avatar: String = ""
        var memberId: Int = 0
        var teacherId: Int = 0
        var code: Int? = null
        var createTime: Long? = null
        var submitTime: Long? = null
        var correctTime: Long? = null
        var teacherComment: String? = null
        var categoryId: Int? = null
        var courseId: Int? = null
        var clazzId: Int? = null
        var xuekeId: Int? = null
        var xuekeName: String? = null
        var teacherName: String? = null
        var clazzName: String? = null
        var categoryName: String? = null
        var courseName: String? = null
        var images: List<ImageEntity>? = null
    }

    class SortEntity {
        var direction: String? = null
        var nullHandling: String? = null
        var isAscending: Boolean = false
        var isIgnoreCase: Boolean = false
        var property: String? = null
    }

    class ImageEntity {
        var image: String? = null
        var type: String? = null
    }
}
