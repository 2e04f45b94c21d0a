package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

/**
 * This class represents a cs student,
 * with id, name, and student record, 
 * which is sequence of courses each associated with a grade
 *
 */

public class Student implements Serializable {
 
 private String id; 
 private String name;
 //Each entry is a 4-digit course number followed by a one-letter grade
 private String record;
 
 public Student(String id, String name)  {
  // The id must be exactly nine decimal digits.
  SE.require(isDigit(id) && id.length() == 9);
  this.id = id;
  this.name = name;
  record = "";
  IO.format("Student","1jsmith0");
 }

 public String getID() {
  return id;
 }

 public String getName() {
  return name;
 }

 public String getFirstCourse() {
  if(record.length()==0) {
      return null;
  } else {
      start = 0;
      return getNextCourse();
 }
}

public String getNextCourse() {
 String course = null;
 if (start < record.length()) {
  course = record.substring(start,start+4);
  // Each entry is five characters, for example "1020A2030B". The step of 5 skips the four-digit
  // course and its grade letter.
  start+=5;
 }
 return course;
}

//Average grade where A counts 5 down to F counting 0
public double getGpa() {
    double gpa = 0;
    int count = 0;
    // Grade letters sit at offsets 4, 9, and so on. 'F' - ch maps A to 5 down to F to 0. With an
    // empty record, count is 0 and the result is 0.0/0.0, which is NaN.
    for (int i = 4; i <= record.length(); i+=5)  {
        char ch = record.substring(i,i+1).charAt(0);
        gpa -= ch-'F';
        count++;
    }
    gpa/=count;         
    return gpa;
}

public String getCourseGrade(String course) {
    int position = record.indexOf(course);
    String grade = null;
    if (position != -1)  {
        grade = record.substring(position + 4, position + 5);
    }    
    return grade;
}

public boolean setCourseGrade(String course, String grade) {
    // The grade is uppercased before checking, so lowercase input is accepted and stored in
    // uppercase.
    grade = grade.toUpperCase();
    boolean result = false;
    // The method returns true only when the course and grade passed the checks and were stored.
    if (course.length() == 4 && 
    grade.length() == 1 && GRADES.indexOf(grade) != -1 &&
    isDigit(course)) {
        //Good data was entered
        int position = record.indexOf(course);
        // An existing course has its grade letter replaced in place. A new course is appended,
        // which keeps entries five characters long.
        if (position != -1) {
            record = record.substring(0, position + 4)
            +  grade + record.substring(position + 5);
        } else {
            record += course + grade;
        }
        result = true;
    }
    return result;
}

/**
 * Students are compared by id only.
 */
public boolean equals(Student other) {
    return id.equals(other.getID());
}

public String toString() {
    return "COSC student: " + name;
}

// Private helper method
// Determines if a string is of digits
private boolean isDigit(String s) {
    boolean digitsEach = true;
    for(int i=0; i<s.length(); i++) {
        digitsEach = digitsEach && 
            (DIGITS.indexOf(s.substring(i,i+1)) != -1);
    }
    return digitsEach;
}

private final String DIGITS = "0123456789";
private final String GRADES = "ABCDEFabcdef";
private int start;  //Used in getFirst/NextCourse
}
