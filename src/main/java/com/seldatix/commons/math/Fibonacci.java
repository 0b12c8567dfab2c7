package com.seldatix.commons.math;

/**
 * 피보나치 수열의 값을 호출할 때마다 차례로 반환한다.
 */
public class Fibonacci {
  /**
   * 호출 단계를 기억하는 변수
   */
  int type = 0;
  long previous = 0;
  long current = 0;

  public void reset() {
    type = 0;
    previous = 0;
    current = 0;
  }

  public int nextInt() {
    // The cast keeps only the low 32 bits of the value.
    return (int)next();
  }

  /**
   * 피보나치 수열의 다음 값을 반환한다.
   * @return 다음 숫자
   */
  public long next() {
    // Calls return 0, then 1, then the sum of the last two values: 0, 1, 1, 2, 3, 5.
    switch (type) {
      case 0:
        // 최초 호출되었을때
        type++;
        return 0;
      case 1:
        // 두번째 호출되었을떄
        type++;
        return current = (1);
      default:
        break;
    }

    long next = previous + current;
    previous = current;
    current = next;
    return next;
  }
}
