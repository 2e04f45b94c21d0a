/*
 * Checks how a student records letter grades for four-digit courses, walks its courses in turn and
 * averages their grades.
 */
package type.lib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StudentTest {

    @Test
    void gradesAreSetWalkedAndAveraged() {
        Student s = new Student("123456789", "Ann");
        assertNull(s.getFirstCourse());
        // A lowercase grade is accepted, and setting a course again replaces its grade rather than
        // adding a course.
        assertTrue(s.setCourseGrade("1020", "a"));
        assertTrue(s.setCourseGrade("2030", "C"));
        assertTrue(s.setCourseGrade("1020", "B"));
        // A course needs exactly four digits and the grade a known letter; each failure returns
        // false and stores nothing.
        assertFalse(s.setCourseGrade("102", "A"));
        assertFalse(s.setCourseGrade("10x0", "A"));
        assertFalse(s.setCourseGrade("3040", "G"));
        assertEquals("1020", s.getFirstCourse());
        assertEquals("2030", s.getNextCourse());
        assertNull(s.getNextCourse());
        assertEquals("B", s.getCourseGrade("1020"));
        assertNull(s.getCourseGrade("3040"));
        // The average uses the B that replaced the first grade, together with the C.
        assertEquals(3.5, s.getGpa(), 1e-9);
        assertEquals("COSC student: Ann", s.toString());
        // Students are equal when their ids are, whatever their names.
        assertTrue(s.equals(new Student("123456789", "Other")));
        assertFalse(s.equals(new Student("987654321", "Ann")));
    }
}
