package com.velvavik.bybeyond.base

/**
 * 입력 포커스 임 뷰모델이 컴포저블한테 요청할때 쓰는것.
 */
interface FocusRequestTarget
